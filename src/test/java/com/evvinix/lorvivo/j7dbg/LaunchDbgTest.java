package com.evvinix.lorvivo.j7dbg;

import android.os.Looper;
import com.evvinix.lorvivo.AppTest;
import com.evvinix.lorvivo.DemoApplication;
import com.evvinix.lorvivo.activity.home.LaunchActivity;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import java.lang.reflect.Field;

public class LaunchDbgTest extends AppTest {
    @Test
    public void t() throws Exception {
        ShadowChoreographer.setPaused(true);
        Field f = OkHttpClientManager.class.getDeclaredField("mOkHttpClient"); f.setAccessible(true);
        com.squareup.okhttp.OkHttpClient c = (com.squareup.okhttp.OkHttpClient) f.get(OkHttpClientManager.getInstance());
        Field d = OkHttpClientManager.class.getDeclaredField("mDelivery"); d.setAccessible(true);
        android.os.Handler h = (android.os.Handler) d.get(OkHttpClientManager.getInstance());
        System.out.println("DBG delivery looper=" + h.getLooper() + " main=" + Looper.getMainLooper() + " queue=" + h.getLooper().getQueue() + " mainq=" + Looper.getMainLooper().getQueue());
        final boolean[] ran = {false};
        System.out.println("DBG post=" + h.post(new Runnable() { public void run() { ran[0] = true; } }));
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG ran=" + ran[0]);
        final boolean[] ran2 = {false};
        Thread th = new Thread() { public void run() { System.out.println("DBG bgpost=" + h.post(new Runnable() { public void run() { ran2[0] = true; } })); } };
        th.start(); th.join();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG ran2=" + ran2[0]);
        c.interceptors().add(new Interceptor() {
            public Response intercept(Chain chain) throws java.io.IOException {
                long t = System.currentTimeMillis();
                try {
                    Response r = chain.proceed(chain.request());
                    String body = r.body().string();
                    System.out.println("DBG " + chain.request().urlString() + " -> " + r.code() + " in " + (System.currentTimeMillis() - t) + " body=" + body.length() + " " + (body.length() > 100 ? body.substring(0, 100) : body));
                    return r.newBuilder().body(com.squareup.okhttp.ResponseBody.create(r.body().contentType(), body)).build();
                } catch (java.io.IOException e) {
                    System.out.println("DBG " + chain.request().urlString() + " !! " + e + " in " + (System.currentTimeMillis() - t));
                    throw e;
                }
            }
        });
        final com.evvinix.lorvivo.util.CustomUtils cu = new com.evvinix.lorvivo.util.CustomUtils();
        cu.getCourseList(Robolectric.buildActivity(android.app.Activity.class).setup().get(), new OkHttpClientManager.ResultCallback<String>() {
            public void onError(com.squareup.okhttp.Request r, Exception e) { System.out.println("DBG cb err"); }
            public void onResponse(String s) { System.out.println("DBG cb resp " + Thread.currentThread() + " " + s + " new=" + DemoApplication.getInstance().getCourseNewList()); }
        });
        try { waitFor(() -> DemoApplication.getInstance().getCourseList() != null); } catch (Throwable t) { System.out.println("DBG timeout new=" + DemoApplication.getInstance().getCourseNewList() + " app=" + DemoApplication.getInstance() + " ctx=" + org.robolectric.RuntimeEnvironment.getApplication() + " pending=" + org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).isIdle() + " looper=" + Looper.getMainLooper()); }
        c.interceptors().clear();
    }
}
