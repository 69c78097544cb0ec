package com.heytap.msp.mobad.api.listener;

/** Stand-in for the phone maker's ad SDK, which no registry serves: a plain replacement, no ad service. */
public interface IInterstitialVideoAdListener {

    void onAdReady();

    void onAdShow();

    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);

    void onAdClick();

    void onVideoPlayComplete();

    void onAdClose();
}
