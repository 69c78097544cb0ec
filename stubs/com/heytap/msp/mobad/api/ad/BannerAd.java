package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

/** Stand-in for the phone maker's ad SDK, which no registry serves: a plain replacement, no ad service. */
public class BannerAd {

    private final Activity activity;
    private final String posId;
    private IBannerAdListener listener;
    private TextView adView;

    public BannerAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    /** The banner arrives later on the main thread, as a fetch would. */
    public void loadAd() {
        Log.i("MobAd", "BannerAd loadAd posId=" + posId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdReady();
            }
        });
    }

    /** A plain placeholder: one solid colour with a word on it, the same view every time. */
    public View getAdView() {
        if (adView == null) {
            adView = new TextView(activity);
            adView.setText("AD");
            adView.setTextColor(Color.WHITE);
            adView.setBackgroundColor(Color.rgb(21, 101, 192));
            adView.setGravity(Gravity.CENTER);
        }
        return adView;
    }
}
