// Stand-in for the ad SDK (an ad service, not rebuilt): how its ads answer a load.
package com.heytap.msp.mobad.api.ad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

final class AdLoader {
    /** Answers on the main looper: an empty or missing position id fails, any other is ready. */
    static void load(String posId, Runnable ready, Runnable failed) {
        new Handler(Looper.getMainLooper()).post(TextUtils.isEmpty(posId) ? failed : ready);
    }
}
