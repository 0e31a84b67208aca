/*
 * Lazily created singleton around one OkHttpClient that keeps cookies in memory for the process,
 * with a 10-second connect and a 30-second read timeout. postAsyn builds a form body and enqueues
 * it; deliverResult turns a non-2xx status into an IOException, so network and status failures
 * both reach sendFailedCallback. Every async result is posted to the main thread through
 * mDelivery. getAsString instead blocks the calling thread and returns the body text whatever the
 * status code.
 */
package com.evvinix.lorvivo.common.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * OkHttp 封装: 表单 POST, 同步 GET. 回调在主线程执行, cookie 保存在 CookieManager 中(会话).
 */
public class OkHttpClientManager {
    private static final String TAG = "OkHttpClientManager";
    private static OkHttpClientManager mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient();
        // ACCEPT_ALL stores cookies from any host; with a null store, CookieManager uses its
        // default in-memory store, so the session ends with the process.
        mOkHttpClient.setCookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        mOkHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        // Bound to the main looper, so every Runnable posted here runs on the UI thread.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so two threads racing on first use still get one shared instance.
     */
    public static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    /** 同步 GET, 返回响应体 */
    public static String getAsString(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // Blocks until the whole body is read, so it has to run off the main thread, where Android
        // throws NetworkOnMainThreadException.
        return getInstance().mOkHttpClient.newCall(request).execute().body().string();
    }

    /** 异步表单 POST; 值为 null 的参数按空串发送 */
    public static void postAsyn(String url, ResultCallback<String> callback, Map<String, String> params) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        getInstance().deliverResult(callback, request);
    }

    private void deliverResult(final ResultCallback<String> callback, final Request request) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                sendFailedCallback(req, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // isSuccessful covers codes 200 to 299; the body is closed before throwing so
                    // the connection is released.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("Unexpected code " + response.code());
                    }
                    // The full body is read here on OkHttp's worker thread, before the string is
                    // posted to the main thread.
                    sendSuccessCallback(response.body().string(), callback);
                } catch (IOException e) {
                    sendFailedCallback(request, e, callback);
                }
            }
        });
    }

    private void sendFailedCallback(final Request request, final Exception e, final ResultCallback<String> callback) {
        // silent only suppresses the log line; onError is still delivered.
        if (!callback.silent) {
            Log.e(TAG, request.urlString(), e);
        }
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    private void sendSuccessCallback(final String response, final ResultCallback<String> callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(response);
            }
        });
    }

    public static abstract class ResultCallback<T> {
        /** true: 失败时不写日志 */
        boolean silent;

        public ResultCallback() {
        }

        public ResultCallback(boolean silent) {
            this.silent = silent;
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
