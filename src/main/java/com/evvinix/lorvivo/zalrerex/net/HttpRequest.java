/*
 * Runs a GET on a new background thread and reads the body as a string through StreamTool. It then
 * posts either the body or the exception text to one listener on the main thread. The listener is
 * read only at delivery time, so one that is still null then drops the result.
 */
package com.evvinix.lorvivo.zalrerex.net;

import android.os.Handler;
import android.os.Looper;

import com.evvinix.lorvivo.common.http.StreamTool;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET 请求: 后台线程执行, 结果在主线程回调
 */
public class HttpRequest {
    private IHttpRequestListener requestListener;
    private Handler handler = new Handler(Looper.getMainLooper());

    public interface IHttpRequestListener {
        void onRequestCompleted(String result);

        void onIOError(String error);
    }

    public void setRequestListener(IHttpRequestListener listener) {
        this.requestListener = listener;
    }

    /**
     * Each call starts its own thread, so overlapping calls can finish in any order, and all of
     * them report to the same listener.
     */
    public void sendRequestWithGET(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    // Connect and read each time out after 10 seconds; a timeout is caught below
                    // and reaches onIOError as the exception's text.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    final String result = StreamTool.readStr(conn.getInputStream());
                    post(true, result);
                } catch (Exception e) {
                    post(false, e.toString());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private void post(final boolean ok, final String text) {
        // Posting through the main-looper Handler makes both callbacks run on the UI thread,
        // whichever worker finished.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (requestListener == null) {
                    return;
                }
                if (ok) {
                    requestListener.onRequestCompleted(text);
                } else {
                    requestListener.onIOError(text);
                }
            }
        });
    }
}
