package com.evvinix.lorvivo;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.evvinix.lorvivo.base.Config;
import com.evvinix.lorvivo.common.http.OkHttpClientManager;
import com.evvinix.lorvivo.dao.OnRefreshView;
import com.evvinix.lorvivo.entity.personal.User;
import com.evvinix.lorvivo.util.CustomUtils;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.lorvivo.greendao.dao.DaoManager;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one backend stand-in per JVM on a free loopback port, named to the app through the
 * lorvivo.host setting before the app starts, with its seed state restored before each test.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    protected static Backend backend;

    static {
        try {
            backend = new Backend(new File("stubs/backend")).start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("lorvivo.host", backend.baseUrl());
    }

    @Before
    public void resetBackend() throws Exception {
        backend.reset();
    }

    /** utilcode's SPUtils caches the previous test's preferences in a static map: forget them. */
    @Before
    public void forgetPreferences() throws Exception {
        Field f = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
    }

    /**
     * EventBus keeps the previous tests' screens subscribed: give each test a new default bus. ButterKnife's click
     * debounce is re-enabled by a post that a previous test may have left unrun: enable it.
     */
    @Before
    public void forgetEventBusAndClickDebounce() throws Exception {
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
        f = DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
    }

    /**
     * The calls that a test left in flight end before the next test's app starts, and their replies are dropped with
     * this test's main looper, not handed to that app (at most 10 s); then greenDAO, which keeps its session in
     * statics, is forgotten, so that the next test's app opens its own database.
     */
    @After
    public void endCallsAndForgetDatabase() throws Exception {
        Field client = OkHttpClientManager.class.getDeclaredField("mOkHttpClient");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(OkHttpClientManager.getInstance())).getDispatcher();
        long end = System.nanoTime() + 10_000_000_000L;
        while (calls.getRunningCallCount() + calls.getQueuedCallCount() > 0 && System.nanoTime() < end) {
            Thread.sleep(20);
        }
        for (Field f : DaoManager.class.getDeclaredFields()) {
            if (f.getType() != DaoManager.class && !f.getType().isPrimitive() && !Modifier.isFinal(f.getModifiers())) {
                f.setAccessible(true);
                f.set(Modifier.isStatic(f.getModifiers()) ? null : DaoManager.getInstance(), null);
            }
        }
    }

    /** Logs in through the app's own re-login (CustomUtils.userLogin) with a seed account (password abc123). */
    protected static User signIn(String account) throws Exception {
        User u = new User();
        u.setAccount(account);
        u.setPassword("abc123");
        DemoApplication.getInstance().setAccount(u);
        final boolean[] done = {false};
        CustomUtils.userLogin(Robolectric.buildActivity(Activity.class).get(), new OnRefreshView() {
            @Override
            public void RefreshView() {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        return DemoApplication.getInstance().getAccount();
    }

    /**
     * Robolectric binds services to nothing: hand FileDownloader's bind (FileDownloader.bindService) its own service,
     * created here, so that downloads run in-process against the stand-in; its disk gets free space.
     */
    protected static void serveDownloads() {
        if (FileDownloader.getImpl().isServiceConnected()) {
            // still bound to an earlier test's service (FileDownloader keeps it in statics): disconnect it
            try {
                Field f = FileDownloadServiceProxy.class.getDeclaredField("handler");
                f.setAccessible(true);
                ((ServiceConnection) f.get(FileDownloadServiceProxy.getImpl())).onServiceDisconnected(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // Config's folders were fixed when it loaded, in an earlier test: this test's external storage is where they are
        ShadowEnvironment.setExternalStorageDirectory(new File(Config.savePathString2).getParentFile().getParentFile().toPath());
        ShadowStatFs.registerStats(new File(Config.savePathString2).getParentFile(), 100_000, 100_000, 100_000);
        Intent i = new Intent(DemoApplication.getContext(), FileDownloadService.SeparateProcessService.class);
        FileDownloadService s = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        // in one process the new service's handler takes over the snapshot flow that the app's side listens to
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        shadowOf(DemoApplication.getInstance()).setComponentNameAndServiceForBindServiceForIntent(i,
                new ComponentName(DemoApplication.getContext(), FileDownloadService.SeparateProcessService.class), s.onBind(i));
    }

    /** The latest toast's text, also of utilcode's ToastUtils, which shows it in a view of its own. */
    protected static String latestToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView message = t.getView().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** Posts a form to the stand-in as one of its own pages' scripts does (Robolectric's WebView runs no script). */
    protected static HttpURLConnection postForm(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Config.URL_PAth + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    /** Runs the main looper until the condition holds (replies come back on other threads), at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met within 10 s");
    }
}
