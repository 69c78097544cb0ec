/*
 * Connects a platform ad interface to a mobile ad SDK and a game-center SDK, keeping one lazily
 * created object per ad type for the single activity it is bound to. onApplicationCreate starts
 * both SDKs, and onActivityCreate must run before any ad call, because it stores the activity that
 * every ad, dialog and exit call uses. Show calls either load with auto-show or, for rewarded
 * video, play an ad that was loaded earlier. Results go back to the native side as named events
 * through Jsni, and a reward is reported only when the rewarded video or its landing page closes.
 */
package com.cyrenor.oppoly;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bwyxa.jsni.Jsni;
import com.bwyxa.jsni.PlatformAD;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;

import java.util.Timer;
import java.util.TimerTask;

public class OppoLianYun extends PlatformAD {

    /**
     * Set only in the ad SDK's asynchronous init success callback, so it stays false until that
     * callback runs; being static, it is read directly by the splash screen.
     */
    public static boolean inited = false;


    /**
     * Null until onActivityCreate runs, so every ad constructor, the permission dialog and the
     * exit flow depend on that call coming first.
     */
    private Activity activity = null;

    /**
     * Placement ids passed to the banner, rewarded-video and interstitial-video constructors
     * below.
     */
    private final String bannerId = "";
    private final String rewardId = "384958";
    private final String interstitialVideoId = "384955";
    private final String interstitialId = "";

    /**
     * Each ad object is created on its first init call and reused afterwards, so its listener
     * keeps the autoShow value captured by that first call.
     */
    BannerAd bannerAd = null;
    InterstitialAd interstitialAd = null;
    RewardVideoAd rewardVideoAd = null;
    InterstitialVideoAd interstitialVideoAd = null;

    /**
     * Bottom strip that hosts the banner view; show and hide toggle its visibility instead of
     * removing the banner.
     */
    FrameLayout frameLayout = null;

    /**
     * The ad SDK reports its init result asynchronously; a failure leaves inited false and
     * triggers nothing else.
     */
    public void onApplicationCreate(Application application) {
        GameCenterSDK.init(appSecret, application);

        InitParams initParams = new InitParams.Builder().setDebug(true).build();
        MobAdManager.getInstance().init(application, appId, initParams, new IInitListener() {
            @Override
            public void onSuccess() {
                inited = true;
            }

            @Override
            public void onFailed(String s) {

            }
        });
    }

    public void onActivityCreate(Activity activity) {
        this.activity = activity;

        // Reads the full display size in pixels into sw and sh, which stay zero until this runs.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        sw = displayMetrics.widthPixels;
        sh = displayMetrics.heightPixels;
        frameLayout = new FrameLayout(activity);
        // The strip is screen-wide and one eighth as tall, by integer division: on a
        // 1080-pixel-wide screen it is 1080 by 135.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(sw, sw / 8);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // addContentView layers the strip over the existing content instead of replacing it.
        activity.addContentView(frameLayout, layoutParams);
        // Preloads a rewarded video without showing it, so the first showRewardAd call can find it
        // ready.
        initRewardAd(false);
    }

    public void initBannerAd(final boolean autoShow) {
        // The first call creates the banner and sets its listener; every call, the first included,
        // loads it.
        if (null == bannerAd) {//初始化
            bannerAd = new BannerAd(activity, bannerId);
            bannerAd.setAdListener(new IBannerAdListener() {
                @Override
                public void onAdReady() {
                    // Showing here only means attaching the view to the strip; the strip's
                    // visibility is set by showBannerAd and hideBannerAd.
                    if (autoShow) {
                        View bannerView = bannerAd.getAdView();
                        if (null != bannerView) {
                            if (null != frameLayout) {
                                // After the first attach the view already has a parent, and adding
                                // it again would throw IllegalStateException, so later loads reuse
                                // the attached view.
                                if (null == bannerView.getParent()) {
                                    frameLayout.addView(bannerView);
                                }
                            } else {
                                Log.e("RHAD", "oppo bannerViewGroup is null");
                            }
                        }
                    }
                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdFailed(String s) {

                }

                @Override
                public void onAdFailed(int code, String s) {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdClose() {

                }
            });
        }
        bannerAd.loadAd();
    }

    /**
     * The strip becomes visible at once, but the banner appears only when the load started here
     * reaches onAdReady.
     */
    public void showBannerAd() {
        if (frameLayout != null) {
            frameLayout.setVisibility(View.VISIBLE);
        }
        initBannerAd(true);
    }

    /**
     * The banner stays attached and its ad object stays alive, so the next show reuses both.
     */
    public void hideBannerAd() {
        if (frameLayout != null) {
            frameLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Creates the interstitial video on the first call and loads it on every call; the ad plays
     * when a load completes only if the creating call passed autoShow true.
     */
    @Override
    public void initInterstitialAd(final boolean autoShow) {
        if (interstitialVideoAd == null) {
            interstitialVideoAd = new InterstitialVideoAd(activity, interstitialVideoId, new IInterstitialVideoAdListener() {
                @Override
                public void onAdReady() {
                    if (autoShow) {
                        interstitialVideoAd.showAd();
                    }
                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdFailed(String s) {

                }

                @Override
                public void onAdFailed(int code, String s) {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onVideoPlayComplete() {

                }

                @Override
                public void onAdClose() {

                }
            });
        }
        interstitialVideoAd.loadAd();
    }

    /**
     * No readiness check is made: each call starts a fresh load, and the ad plays when that load
     * finishes.
     */
    public void showInterstitialAd() {
        initInterstitialAd(true);
    }

    public void hideInterstitialAd() {
    }

    /**
     * Creates the rewarded video once, with a listener that records rewards, reports them on close
     * and preloads the next ad; it is called from onActivityCreate, from both close callbacks and
     * from failed show attempts.
     */
    @Override
    public void initRewardAd(final boolean autoShow) {
        if (rewardVideoAd == null) {
            rewardVideoAd = new RewardVideoAd(activity, rewardId, new IRewardVideoAdListener() {

                @Override
                public void onAdSuccess() {

                }

                @Override
                public void onAdFailed(String s) {

                }

                @Override
                public void onAdFailed(int code, String s) {

                }

                @Override
                public void onAdClick(long time) {

                }

                @Override
                public void onLandingPageOpen() {

                }

                @Override
                public void onLandingPageClose() {
                    // Clearing the flag before sending means whichever close callback runs first
                    // reports the reward and the other finds it false, so one viewing yields at
                    // most one success event.
                    if (rewardWhenClose) {
                        rewardWhenClose = false;
                        Jsni.java2NativeEvent("playADSuccess");
                    }
                    // Reloads right after a close so the following showRewardAd call can find a
                    // ready ad.
                    initRewardAd(false);
                }

                @Override
                public void onReward(Object... objects) {
                    // Only records the reward; the success event waits for the next close
                    // callback.
                    rewardWhenClose = true;
                }

                @Override
                public void onVideoPlayStart() {

                }

                @Override
                public void onVideoPlayComplete() {

                }

                @Override
                public void onVideoPlayError(String s) {

                }

                @Override
                public void onVideoPlayClose(long time) {
                    // A reward not yet reported by a landing-page close is reported here, once.
                    if (rewardWhenClose) {
                        rewardWhenClose = false;
                        Jsni.java2NativeEvent("playADSuccess");
                    }
                    initRewardAd(false);
                }
            });
        }
        // The fetch timeout is in milliseconds, so a load gives up after 3 seconds.
        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder()
                .setFetchTimeout(3000)
                .build();
        rewardVideoAd.loadAd(rewardVideoAdParams);
    }

    private boolean rewardAutoShow = false;
    /**
     * Set when the SDK grants a reward and cleared by the close callback that reports it.
     */
    private boolean rewardWhenClose = false;

    /**
     * Plays only an ad that is already loaded; otherwise it reports failure at once and starts a
     * load for the next attempt, so the caller never waits on a fetch.
     */
    public void showRewardAd() {
        if (rewardVideoAd != null) {
            if (rewardVideoAd.isReady()) {
                rewardVideoAd.showAd();
            } else {
                Jsni.java2NativeEvent("playADFailed");
                initRewardAd(false);
            }
        } else {
            Jsni.java2NativeEvent("playADFailed");
            initRewardAd(false);
        }
    }

    public void hideRewardAd() {
    }

    /**
     * Screen width and height in pixels, filled by onActivityCreate and zero before it.
     */
    protected int sw;
    protected int sh;

    /**
     * Events sent from the native side are ignored here.
     */
    @Override
    public void java2NativeEvent(String eventData) {
    }

    /**
     * While Jsni reports permissions missing, shows a dialog: agreeing asks Jsni to request them,
     * and declining re-runs this check ten seconds later, so the dialog returns until Jsni reports
     * them granted.
     */
    @Override
    public void checkPermmission() {
        if (!Jsni.jsni.permissionOK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("需要基础权限");
            builder.setMessage("需要您授予基础权限，才能继续游戏。");
            builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Jsni.jsni.checkAndRequestPermissions(activity);
                }
            });
            builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Timer runs its task on a background thread, so the check is sent back
                    // through runOnUiThread before building the dialog; 10000 ms is ten seconds.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    checkPermmission();
                                }
                            });
                        }
                    }, 10000);
                }
            });
            builder.show();
        }
    }


    /**
     * Splash placement id, title and description read by SplashActivity when it builds the splash
     * ad.
     */
    public static final String splashId = "384956";
    public static final String splashTitle = "飞弹战车";
    public static final String splashDesc = "改装飞弹加特林吧";

    /**
     * Passes the back key to the game-center exit flow; the activity finishes only when that flow
     * calls exitGame.
     */
    public void onKeyBack() {
        GameCenterSDK.getInstance().onExit(activity,new GameExitCallback(){
            public void exitGame(){
                activity.finish();
            }
        });
    }

    /**
     * appSecret goes to the game-center init; appId goes to the ad SDK init both here and in
     * SplashActivity.
     */
    public static String appId = "YOUR_APP_ID";
    public static final String appSecret = "YOUR_APP_SECRET";

}
