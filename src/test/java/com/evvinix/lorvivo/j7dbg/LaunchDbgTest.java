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
        c.interceptors().add(new Interceptor() {
            public Response intercept(Chain chain) throws java.io.IOException {
                long t = System.currentTimeMillis();
                try {
                    Response r = chain.proceed(chain.request());
                    System.out.println("DBG " + chain.request().urlString() + " -> " + r.code() + " in " + (System.currentTimeMillis() - t));
                    return r;
                } catch (java.io.IOException e) {
                    System.out.println("DBG " + chain.request().urlString() + " !! " + e + " in " + (System.currentTimeMillis() - t));
                    throw e;
                }
            }
        });
        Robolectric.buildActivity(LaunchActivity.class).setup();
        try { waitFor(() -> DemoApplication.getInstance().getCourseList() != null); } catch (Throwable t) { System.out.println("DBG timeout new=" + DemoApplication.getInstance().getCourseNewList() + " app=" + DemoApplication.getInstance() + " ctx=" + org.robolectric.RuntimeEnvironment.getApplication() + " pending=" + org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).isIdle() + " looper=" + Looper.getMainLooper()); }
        c.interceptors().clear();
    }
}
