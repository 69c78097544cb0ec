package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nearme.game.sdk.callback.GameExitCallback;

/** Stand-in for the phone maker's game-center SDK, which no registry serves: no sign-in service. */
public class GameCenterSDK {

    private static final GameCenterSDK INSTANCE = new GameCenterSDK();

    public static void init(String appSecret, Context context) {
        Log.i("GameCenter", "init");
    }

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    /** Answers as a viewer who confirms the exit. */
    public void onExit(Activity activity, GameExitCallback callback) {
        Log.i("GameCenter", "onExit " + activity.getClass().getSimpleName());
        callback.exitGame();
    }
}
