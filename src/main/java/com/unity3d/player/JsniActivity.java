/*
 * Connects Unity game scripts to an ad layer reached through the Jsni singleton. Static methods
 * called from the game forward requests to its pad object. Reward-ad outcomes come back through
 * java2NativeEvent, which relays them to Unity as "1" or "0".
 */
package com.unity3d.player;

import android.os.Bundle;
import android.view.KeyEvent;

import com.bwyxa.jsni.Jsni;
import com.bwyxa.jsni.JsniInterface;

public class JsniActivity extends UnityPlayerActivity implements JsniInterface {


    public static int payInd;

    /**
     * Stores the index first, then starts the reward ad, whose outcome later reaches result
     * through java2NativeEvent.
     */
    public static void pay(int payInd) {
        JsniActivity.payInd = payInd;
        Jsni.getInstance().pad.showRewardAd();
    }

    public static void showBanner() {
        Jsni.getInstance().pad.showBannerAd();
    }

    public static void hideBanner() {
        Jsni.getInstance().pad.hideBannerAd();
    }

    public static void showInterstitial() {
        Jsni.getInstance().pad.showInterstitialAd();
    }

    public static void hideInterstitial() {
    }


    public static void exit() {
        Jsni.getInstance().pad.onKeyBack();
    }


    /**
     * Sends the string to the JavaPayResult method on the Unity object named ScriptsHolder.
     */
    public static void result(String result) {
        UnityPlayer.UnitySendMessage("ScriptsHolder", "JavaPayResult", result);

    }

    @Override
    public void java2NativeEvent(String event) {
        // Any other event string is ignored, and a null event would throw here.
        if (event.equals("playADSuccess")) {
            result("1");
        } else if (event.equals("playADFailed")) {
            result("0");
        }
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registers this activity with Jsni and then as its event listener, which is how
        // java2NativeEvent gets called.
        Jsni.getInstance().onActivityCreate(this);
        Jsni.getInstance().setJsniInterface(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling is skipped and Jsni
        // handles it instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Jsni.onKeyBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jsni.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
