package com.heytap.msp.mobad.api.listener;

/** Stand-in for the phone maker's ad SDK, which no registry serves: a plain replacement, no ad service. */
public interface ISplashAdListener {

    void onAdShow();

    void onAdShow(String currentTime);

    @Deprecated
    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);

    void onAdClick();

    void onAdDismissed();
}
