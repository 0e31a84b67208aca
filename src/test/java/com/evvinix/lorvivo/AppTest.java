package com.evvinix.lorvivo;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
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
