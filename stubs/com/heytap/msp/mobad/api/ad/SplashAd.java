/*
 * Covers the activity with a red full-screen text view, posts onAdShow at once and onAdDismissed
 * after three seconds; destroyAd drops whichever calls are still pending.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

/** Stand-in for the phone maker's ad SDK, which no registry serves: a plain replacement, no ad service. */
public class SplashAd {

    private static final long SHOW_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Shows a full-screen placeholder with the params' title and description, then dismisses it. */
    public SplashAd(Activity activity, String posId, final ISplashAdListener listener, SplashAdParams params) {
        Log.i("MobAd", "SplashAd posId=" + posId + " title=" + params.title + " timeout=" + params.fetchTimeout);
        TextView placeholder = new TextView(activity);
        placeholder.setText(params.title + "\n" + params.desc);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(198, 40, 40));
        placeholder.setGravity(Gravity.CENTER);
        activity.addContentView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        }, SHOW_MILLIS);
    }

    public void destroyAd() {
        Log.i("MobAd", "SplashAd destroyAd");
        handler.removeCallbacksAndMessages(null);
    }
}
