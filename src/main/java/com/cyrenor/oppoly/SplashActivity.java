/*
 * Shows a full-screen splash ad before opening the game activity, first asking for phone-state,
 * storage and location permissions on Android versions with runtime permissions. With nothing
 * missing the ad is fetched at once; otherwise the permission result decides, re-initializing the
 * ad SDK and fetching when phone state is granted and going straight to the game when it is not.
 * Any ad failure or fetch exception also goes straight to the game. After the ad is dismissed,
 * mCanJump, toggled by onResume and onPause, holds the jump until the activity is in the
 * foreground.
 */
package com.cyrenor.oppoly;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.unity3d.player.JsniActivity;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements ISplashAdListener {

    private static final String TAG = "SplashActivity";
    /**
     * Matched in onRequestPermissionsResult to pick out this activity's own permission request.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    /**
     * Splash fetch timeout in milliseconds, three seconds.
     */
    private static final int FETCH_TIME_OUT = 3000;
    /**
     * Filled by checkAndRequestPermissions with only the permissions not yet granted.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<String>();

    private SplashAd mSplashAd;

    /**
     * True only while the activity is resumed, and also after a dismissal that came while paused;
     * next reads it to jump now or defer.
     */
    private boolean mCanJump = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 解决刘海屏问题
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Short-edges mode lets the window draw into a display cutout on API 28 and up.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View decorView = getWindow().getDecorView();
            // Sticky immersive mode hides the status and navigation bars; a swipe shows them
            // briefly and they hide again.
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }

        // Runtime permissions exist only from API 23, so older devices skip both the permission
        // checks and the splash ad.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            checkAndRequestPermissions();
        } else {
            if(OppoLianYun.inited){
                goMainActivity();
                return;
            }
            goMainActivity();
        }
    }


    /**
     * 拉取广告
     */
    private void fetchSplashAd() {
        try {
            // 创建开屏广告实例
            SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(FETCH_TIME_OUT).setTitle(OppoLianYun.splashTitle).setDesc(OppoLianYun.splashDesc).build();
            // The activity itself is the listener, so the callbacks below decide when to leave; a
            // fetch exception jumps straight to the game.
            mSplashAd = new SplashAd(SplashActivity.this, OppoLianYun.splashId, SplashActivity.this, splashAdParams);
        } catch (Exception ex) {
            Log.w(TAG, "", ex);
            // 发生异常直接进入游戏主界面
            goMainActivity();
        }
    }

    /**
     * Needs two arrivals to jump: if resumed, onResume has already set the flag and a dismissal
     * jumps at once; if the dismissal comes while paused, it sets the flag and the following
     * onResume calls next again to jump.
     */
    private void next() {
        if (mCanJump) {
            goMainActivity();
        } else {
            mCanJump = true;
        }
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
    }

    @Override
    public void onAdShow(String currentTime) {
        Log.d(TAG, "onAdShow:" + currentTime);
    }

    @Deprecated
    @Override
    public void onAdFailed(String s) {
        // Forwards to the coded overload with code 0, so both failure callbacks log and jump the
        // same way.
        onAdFailed(0, s);
    }

    @Override
    public void onAdFailed(int code, String msg) {
        Log.d(TAG, "onAdFailed code:" + code + ",msg:" + msg);
        // 广告曝光失败后，直接进入游戏主界面
        goMainActivity();
    }

    @Override
    public void onAdClick() {
        Log.d(TAG, "onAdClick");
    }

    @Override
    public void onAdDismissed() {
        Log.d(TAG, "onAdDismissed");
        // Jumps now if the activity is resumed, otherwise leaves the jump for onResume.
        next();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Completes a jump left pending by a dismissal that arrived while paused.
        if (mCanJump) {
            next();
        }
        mCanJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that a dismissal arriving while paused waits for the next onResume.
        mCanJump = false;
    }

    @Override
    protected void onDestroy() {
        // mSplashAd is null if no fetch ran or its constructor threw, so ad resources are released
        // only when an ad exists.
        if (null != mSplashAd) {
            mSplashAd.destroyAd();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes the key so the default back handling cannot close the splash
            // early.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /************************************** 以下为权限请求内容 *********************************************************/

    private void checkAndRequestPermissions() {
        // Phone state is requested only below Q, matching hasNecessaryPMSGranted, which treats Q
        // and above as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // With nothing missing, the ad is fetched directly, skipping both the system request and
        // the SDK re-init in onRequestPermissionsResult.
        if (mNeedRequestPMSList.size() == 0) {
            fetchSplashAd();
        } else {
            // requestPermissions takes an array, so the list is copied into one of the same size.
            String[] temp = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(temp);
            ActivityCompat.requestPermissions(this, temp, REQUEST_PERMISSIONS_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // Only phone state decides; storage or location may still be denied and the ad is
            // fetched anyway.
            if (hasNecessaryPMSGranted()) {
                InitParams initParams = new InitParams.Builder().setDebug(true).build();
                // The fetch below does not wait for this init; its result is only logged.
                MobAdManager.getInstance().init(this, OppoLianYun.appId, initParams, new IInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "IInitListener onSuccess");
                    }

                    @Override
                    public void onFailed(String s) {
                        Log.d(TAG, "IInitListener onFailed");
                    }
                });
                fetchSplashAd();
            } else {
                goMainActivity();
            }
        }
    }

    /**
     * 跳转主Activity
     */
    public void goMainActivity() {
        // Finishing removes the splash, so pressing back in the game does not return to it.
        Intent intent = new Intent(SplashActivity.this, JsniActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 是否已被授予电话状态权限（Android Q及以上无需此权限）
     */
    private boolean hasNecessaryPMSGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

}
