package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

/** Stand-in for the phone maker's ad SDK, which no registry serves: a plain replacement, no ad service. */
public class RewardVideoAd {

    private final String posId;
    private final IRewardVideoAdListener listener;
    private boolean ready = false;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** The ad becomes ready later on the main thread, as a fetch would. */
    public void loadAd(RewardVideoAdParams params) {
        Log.i("MobAd", "RewardVideoAd loadAd posId=" + posId + " timeout=" + params.fetchTimeout);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onAdSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** A ready ad plays as for a viewer who watches it to the end and closes it, and is then used up. */
    public void showAd() {
        Log.i("MobAd", "RewardVideoAd showAd posId=" + posId + " ready=" + ready);
        if (!ready) {
            return;
        }
        ready = false;
        listener.onVideoPlayStart();
        listener.onVideoPlayComplete();
        listener.onReward();
        listener.onVideoPlayClose(0);
    }
}
