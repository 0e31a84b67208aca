/*
 * Reads a whole stream into a UTF-8 string, first peeking at two bytes for the gzip magic number
 * and unwrapping the stream with GZIPInputStream when it matches.
 */
package com.evvinix.lorvivo.common.http;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * 读取响应流为字符串 (UTF-8), gzip 压缩时先解压
 */
public class StreamTool {

    public static String readStr(InputStream in) throws IOException {
        BufferedInputStream bin = new BufferedInputStream(in);
        // Marking before the two reads lets reset return to the start, so the peeked bytes are
        // still part of the content.
        bin.mark(2);
        int b1 = bin.read();
        int b2 = bin.read();
        bin.reset();
        // A stream shorter than two bytes yields -1 from read, fails the check and is read as
        // plain bytes.
        InputStream src = (b1 == 0x1f && b2 == 0x8b) ? new GZIPInputStream(bin) : bin;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = src.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        // Closing src also closes bin and the caller's stream beneath it.
        src.close();
        return out.toString("UTF-8");
    }
}
