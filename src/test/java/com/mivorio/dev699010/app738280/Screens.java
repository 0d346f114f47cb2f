/*
 * Test helpers shared by the screen tests. open builds a screen as a later screen of its task and
 * idles the main looper. idleUntil polls a condition while it runs posted work, and resetGlide
 * tears down Glide's static instance between tests.
 */
package com.mivorio.dev699010.app738280;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.bumptech.glide.Glide;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * Opens the app's screens as the task's later screens and waits for their background work.
 */
final class Screens {

    private Screens() {
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // Set before setup(), so the lifecycle callbacks already see a screen that is not the task
        // root.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static void idleUntil(Callable<Boolean> done) throws Exception {
        // The deadline uses the real clock, which background threads also run on. Each pass sleeps
        // 10 ms and runs any posted main-looper work, and the loop fails after 10000 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            SystemClock.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Glide's singleton outlives a test's application.
     */
    static void resetGlide() throws Exception {
        // tearDown is a private static method, so it is made accessible and invoked with a null
        // target.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }
}
