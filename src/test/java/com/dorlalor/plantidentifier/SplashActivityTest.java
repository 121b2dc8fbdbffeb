/*
 * Checks that the launch screen, after one second of main-looper time, starts the main page,
 * finishes itself and leaves the stored purchase flag as the string false.
 */
package com.dorlalor.plantidentifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorlalor.plantidentifier.Handler.SharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SplashActivityTest extends AppTest {

    @Test
    public void launchHandsOnToMainPageAndUserStaysUnpaid() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by one second, so a delayed hand-off posted by the
        // splash can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("false", new SharedPref(splash).getUserPurchased());
    }
}
