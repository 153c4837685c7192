/*
 * Polls a condition, running the main looper's queued work before each check so that results
 * background threads post back are delivered first. It sleeps 20 ms between tries to give those
 * threads time.
 */
package com.synerel.vsoutdoors;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Lets background tasks (the app's executors, the SDK's requests) finish while the main looper runs. */
public final class Wait {

    private Wait() {
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static void until(String what, BooleanSupplier condition) {
        // The ten-second limit is wall-clock time, not Robolectric's clock; an interrupt ends the
        // wait early and fails the same way.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        fail("timed out waiting for " + what);
    }
}
