/*
 * Declares the calls a platform adapter must answer, from app and activity creation through the
 * three ad kinds, the back key, game events and the permission check. Jsni forwards its lifecycle,
 * back-key and permission calls here.
 */
package com.bwyxa.jsni;

import android.app.Activity;
import android.app.Application;

/**
 * A platform's ads and services, as Jsni and the game call them.
 */
public abstract class PlatformAD {

    public abstract void onApplicationCreate(Application application);

    public abstract void onActivityCreate(Activity activity);

    public abstract void showBannerAd();

    public abstract void hideBannerAd();

    public abstract void initInterstitialAd(boolean autoShow);

    public abstract void showInterstitialAd();

    public abstract void initRewardAd(boolean autoShow);

    public abstract void showRewardAd();

    public abstract void onKeyBack();

    public abstract void java2NativeEvent(String eventData);

    /**
     * Jsni calls this straight after onActivityCreate, once it has set permissionOK, so an
     * implementation can read that flag here.
     */
    public abstract void checkPermmission();
}
