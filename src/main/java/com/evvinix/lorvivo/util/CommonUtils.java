/*
 * Finds a video's file by name, checking four configured directories in a fixed order and keeping
 * the first path that exists.
 */
package com.evvinix.lorvivo.util;

import com.evvinix.lorvivo.base.Config;

import java.io.File;

public class CommonUtils {
    /**
     * If no candidate exists, the last one under savePathString2Old is returned, so callers must
     * still check exists(). For example, "a" stored only in savePathStringOld yields that path.
     */
    public static File getVideoFile(String videoNmae) {
        File f = new File(Config.savePathString, videoNmae + ".mp4");

        if (!f.exists())
            f = new File(Config.savePathString2, videoNmae + ".mp4");

        if (!f.exists())
            f = new File(Config.savePathStringOld, videoNmae + ".mp4");

        if (!f.exists())
            f = new File(Config.savePathString2Old, videoNmae + ".mp4");

        return f;
    }

    /**
     * Runs the same search for the ".mp4.temp" partial file of a video.
     */
    public static File getTempVideoFile(String videoNmae) {
        File f = new File(Config.savePathString, videoNmae + ".mp4.temp");

        if (!f.exists())
            f = new File(Config.savePathString2, videoNmae + ".mp4.temp");

        if (!f.exists())
            f = new File(Config.savePathStringOld, videoNmae + ".mp4.temp");

        if (!f.exists())
            f = new File(Config.savePathString2Old, videoNmae + ".mp4.temp");

        return f;
    }
}
