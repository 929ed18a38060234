// Stand-in for the game center SDK (a sign-in service, not rebuilt): only what the app calls.
package com.nearme.game.sdk.common.util;

import android.app.Activity;
import android.os.Process;

public class AppUtil {
    /** Finishes the activity and ends the game's process. */
    public static void exitGameProcess(Activity activity) {
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
