/*
 * Tests the game screen against the adapter that the application registers in Jsni, each test
 * under Robolectric with a fresh application. Each test builds JsniActivity through game() and
 * drives it through its static calls, key events or dialogs. It then runs the main looper so that
 * callbacks posted by the ad classes arrive, and checks the adapter's fields, the views, the
 * requested permissions, or the messages sent to the game. Those messages are read back as the
 * lines UnitySendMessage logs under the tag Unity.
 */
package com.cyrenor.oppoly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bwyxa.jsni.Jsni;
import com.unity3d.player.JsniActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * This is the list Jsni's missingPermissions builds at SDK Q or above, in the same order, so
     * whole-list equality checks work.
     */
    private static final String[] BASIC = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    private static JsniActivity game() {
        return Robolectric.buildActivity(JsniActivity.class).setup().get();
    }

    private static OppoLianYun pad() {
        // The cast throws ClassCastException if the application registered some other adapter.
        return (OppoLianYun) Jsni.getInstance().pad;
    }

    private static List<String> gameResults() {
        List<String> results = new ArrayList<String>();
        // Each UnitySendMessage call adds one entry here, such as "UnitySendMessage
        // ScriptsHolder.JavaPayResult(1)".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            results.add(item.msg);
        }
        return results;
    }

    private static void idle() {
        // idle runs only the tasks already due, such as the undelayed callbacks that the ad
        // classes post from loadAd.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appStartRegistersTheAdapterAndInitsTheAds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof OppoLyApplication);
        assertTrue(Jsni.getInstance().pad instanceof OppoLianYun);
        assertTrue(OppoLianYun.inited);
    }

    @Test
    public void gameScreenAddsTheBannerContainerAndPreloadsTheRewardAd() {
        JsniActivity game = game();
        FrameLayout container = pad().frameLayout;
        int width = game.getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertTrue(container.isAttachedToWindow());
        assertEquals(width, params.width);
        // The banner container's height is one eighth of the screen width, by integer division:
        // 320 px wide gives 40 px.
        assertEquals(width / 8, params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertTrue(pad().rewardVideoAd.isReady());
    }

    @Test
    public void payWithAReadyAdSendsOne() {
        game();
        // A ready reward ad plays through to onReward and close, so the game gets 1.
        JsniActivity.pay(1);
        assertEquals(Arrays.asList("UnitySendMessage ScriptsHolder.JavaPayResult(1)"), gameResults());
    }

    @Test
    public void payWithNoAdReadySendsZeroAndTheReloadServesTheNext() {
        game();
        // The first pay uses the preloaded ad, which sends 1 and leaves the ad used up; the second
        // finds none ready and sends 0.
        JsniActivity.pay(1);
        JsniActivity.pay(2);
        // idle delivers the reloaded ad's success, so the third pay sends 1 again.
        idle();
        JsniActivity.pay(3);
        assertEquals(Arrays.asList("UnitySendMessage ScriptsHolder.JavaPayResult(1)",
                "UnitySendMessage ScriptsHolder.JavaPayResult(0)",
                "UnitySendMessage ScriptsHolder.JavaPayResult(1)"), gameResults());
    }

    @Test
    public void showBannerAddsTheBannerAndHideBannerHidesTheContainer() {
        game();
        JsniActivity.showBanner();
        // The banner view only arrives through the posted onAdReady, so the child count is checked
        // after idle.
        idle();
        FrameLayout container = pad().frameLayout;
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());
        JsniActivity.hideBanner();
        // Hiding takes effect at once, with no idle, and uses INVISIBLE, so the container keeps
        // its space.
        assertEquals(View.INVISIBLE, container.getVisibility());
    }

    @Test
    public void showInterstitialShowsTheLoadedVideo() {
        game();
        JsniActivity.showInterstitial();
        idle();
        // The show is detected through the ad class's MobAd log line, since no state is exposed
        // for it.
        assertTrue(ShadowLog.getLogsForTag("MobAd").stream().anyMatch(item -> item.msg.startsWith("InterstitialVideoAd showAd")));
    }

    @Test
    public void exitAndBackFinishTheGameThroughTheGameCenter() {
        JsniActivity exited = game();
        // The game center answers onExit by confirming at once, so the activity is already
        // finishing without any looper step.
        JsniActivity.exit();
        assertTrue(exited.isFinishing());
        JsniActivity backed = game();
        // Only the key-down event is sent, so the back press must be acted on at ACTION_DOWN.
        backed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(backed.isFinishing());
    }

    @Test
    public void agreeingToTheDialogRequestsTheMissingPermissions() {
        JsniActivity game = game();
        // A fresh application holds none of the basic permissions, so creation shows the dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList(BASIC), Arrays.asList(shadowOf(game).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void refusingTheDialogAsksAgainAfterTenSeconds() throws InterruptedException {
        game();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The delay is awaited in real time, sleeping 100 ms and idling between checks, for at
        // most 15 s; the 9500 ms floor leaves half a second of slack under ten seconds.
        long start = System.currentTimeMillis();
        while (ShadowAlertDialog.getLatestAlertDialog() == first && System.currentTimeMillis() - start < 15000) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(System.currentTimeMillis() - start >= 9500);
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void noDialogWhileTheBasicPermissionsAreGranted() {
        // With both permissions held before creation, no dialog may appear at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BASIC);
        game();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
