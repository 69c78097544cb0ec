/*
 * Tests the splash screen: its permission request, the splash ad that dismisses itself after 3000
 * ms, and the hand-off to JsniActivity. waitForTheAd advances the main looper's clock by five
 * seconds, past that dismissal. assertOpenedTheGame checks both the started intent and that the
 * splash is finishing.
 */
package com.cyrenor.oppoly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.unity3d.player.JsniActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final String[] BASIC = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BASIC);
    }

    private static void waitForTheAd() {
        // Five seconds covers the splash ad's 3000 ms show time with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static void assertOpenedTheGame(SplashActivity splash) {
        assertEquals(JsniActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedPermissionsLeadThroughTheSplashAdToTheGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The request is made during setup, before anything is granted.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Arrays.asList(BASIC), Arrays.asList(request.requestedPermissions));
        // The permissions are granted before the result is delivered, so the splash's own check
        // finds them held.
        grant();
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The ad is still showing here, so the game must not have opened before the dismissal.
        assertFalse(splash.isFinishing());
        waitForTheAd();
        assertOpenedTheGame(splash);
    }

    @Test
    public void anAdFailureGoesStraightToTheGame() {
        grant();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The failure callback is called directly on the splash, so no waiting is needed before
        // the game opens.
        splash.onAdFailed(1, "no ad");
        assertOpenedTheGame(splash);
    }

    @Test
    public void backIsSwallowed() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Both key directions are sent, so a handler acting on either one is covered.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void aDismissalWhilePausedWaitsForTheResume() {
        grant();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Pausing before the three seconds pass means the dismissal lands while paused; no
        // activity may start until resume.
        controller.pause();
        waitForTheAd();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.resume();
        assertOpenedTheGame(controller.get());
    }
}
