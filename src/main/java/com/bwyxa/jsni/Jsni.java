package com.bwyxa.jsni;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the game to the platform adapter: lifecycle calls go to the pad, events come back to the
 * registered JsniInterface.
 */
public class Jsni {

    private static final String TAG = "Jsni";
    private static final int REQUEST_PERMISSIONS_CODE = 101;

    public static Jsni jsni = null;

    public PlatformAD pad = null;

    /**
     * True once none of the basic permissions is missing.
     */
    public boolean permissionOK = false;

    private JsniInterface jsniInterface = null;

    public static Jsni getInstance() {
        if (jsni == null) {
            jsni = new Jsni();
        }
        return jsni;
    }

    public static void setPad(PlatformAD pad, String name) {
        Log.d(TAG, "setPad " + name);
        getInstance().pad = pad;
    }

    public void onApplicationCreate(Application application) {
        pad.onApplicationCreate(application);
    }

    /**
     * Hands the activity to the pad, then lets the pad ask for the basic permissions while one is
     * missing.
     */
    public void onActivityCreate(Activity activity) {
        pad.onActivityCreate(activity);
        permissionOK = missingPermissions(activity).isEmpty();
        pad.checkPermmission();
    }

    public void setJsniInterface(JsniInterface jsniInterface) {
        this.jsniInterface = jsniInterface;
    }

    public static void java2NativeEvent(String event) {
        JsniInterface target = getInstance().jsniInterface;
        if (target != null) {
            target.java2NativeEvent(event);
        }
    }

    public static void onKeyBack() {
        getInstance().pad.onKeyBack();
    }

    /**
     * The destroyed activity's interface is dropped, so no later event reaches it.
     */
    public static void onDestroy() {
        getInstance().jsniInterface = null;
    }

    public void checkAndRequestPermissions(Activity activity) {
        List<String> missing = missingPermissions(activity);
        if (missing.isEmpty()) {
            permissionOK = true;
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_PERMISSIONS_CODE);
        }
    }

    /**
     * The basic permissions, as the splash asks for them: phone state only below Android Q.
     */
    private static List<String> missingPermissions(Context context) {
        List<String> wanted = new ArrayList<String>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            wanted.add(Manifest.permission.READ_PHONE_STATE);
        }
        wanted.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        wanted.add(Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> missing = new ArrayList<String>();
        for (String permission : wanted) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
