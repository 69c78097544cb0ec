/*
 * Drives one cold start through the launcher activity and then the activity it hands over to, and
 * fails when the first activity starts nothing. start grants whatever permission request that
 * activity made, feeds the grant back, and advances the main looper in one-second steps. launch
 * builds each activity from the class named in its intent.
 */
package com.cyrenor.oppoly;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

/**
 * Starts the app as Android does, under Robolectric: the manifest's Application, the launch
 * intent's activity, its permission request granted, the main looper run until the game is up.
 * Run it with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The intent comes from the package manager, so the activity tried is the manifest's
        // launcher entry, not a class named in this test.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        // This is null when the activity made no permission request, and then the grant step is
        // skipped.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            System.out.println("granting " + Arrays.toString(request.requestedPermissions));
            // Granting on the application first makes later self-checks answer granted; the result
            // array alone would not change what checkSelfPermission returns.
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        // Waits at most 30 simulated seconds, and stops early once the activity is finishing,
        // which is taken as the sign that it has handed over.
        for (int second = 0; second < 30 && !activity.isFinishing(); second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // This returns the first intent the activity started, or null when it started none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("the splash opened no activity");
        }
        launch(next);
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        System.out.println("starting " + intent.getComponent().getClassName());
        // Class.forName throws ClassNotFoundException, which start passes on, when the class is
        // absent; asSubclass throws when the class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so the returned activity is
        // resumed.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("resumed " + activity.getClass().getName());
        return activity;
    }
}
