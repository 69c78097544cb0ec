package com.heytap.msp.mobad.api;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IInitListener;

/** Stand-in for the phone maker's ad SDK, which no registry serves: a plain replacement, no ad service. */
public class MobAdManager {

    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams initParams, IInitListener listener) {
        Log.i("MobAd", "init appId=" + appId + " debug=" + initParams.debug);
        listener.onSuccess();
    }
}
