/*
 * Fails the test with a message unless the condition holds within ten seconds, idling the main
 * looper every 20 ms or so in the meantime.
 */
package sr.developer.threedphotoframe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until a condition holds: Glide decodes on a background thread and hands its
 * result to the main looper.
 */
final class Await {

    private Await() {
    }

    static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives the background thread time to work between idles.
            Thread.sleep(20);
        }
        // The condition is checked once more, so one that became true during the last idle still
        // passes.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
