// Stand-in for the game center SDK (a sign-in service, not rebuilt): only what the app calls.
package com.nearme.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.nearme.game.sdk.callback.GameExitCallback;

public class GameCenterSDK {
    private static final GameCenterSDK sInstance = new GameCenterSDK();

    public static GameCenterSDK getInstance() {
        return sInstance;
    }

    /** Asks whether to leave the game; confirming calls exitGame(), cancelling only closes the prompt. */
    public void onExit(Activity activity, final GameExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> callback.exitGame())
                .setNegativeButton("取消", null)
                .show();
    }
}
