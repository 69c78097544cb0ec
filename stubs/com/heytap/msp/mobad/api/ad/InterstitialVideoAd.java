package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

/** Stand-in for the phone maker's ad SDK, which no registry serves: a plain replacement, no ad service. */
public class InterstitialVideoAd {

    private final String posId;
    private final IInterstitialVideoAdListener listener;

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** The video is ready later on the main thread, as a fetch would be. */
    public void loadAd() {
        Log.i("MobAd", "InterstitialVideoAd loadAd posId=" + posId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdReady();
            }
        });
    }

    public void showAd() {
        Log.i("MobAd", "InterstitialVideoAd showAd posId=" + posId);
        listener.onAdShow();
    }
}
