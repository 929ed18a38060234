// Stand-in for the ad SDK (an ad service, not rebuilt): only what VivoSupport calls or overrides.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd {
    private final String mPosId;
    private IInterstitialAdListener mListener;

    public InterstitialAd(Activity activity, String posId) {
        mPosId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        mListener = listener;
    }

    /** Answers on the main looper: an empty or missing position id fails, any other is ready. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(mPosId)) {
                mListener.onAdFailed(-1, "empty posId");
            } else {
                mListener.onAdReady();
            }
        });
    }

    /** Reports what a watched ad reports. */
    public void showAd() {
        mListener.onAdShow();
        mListener.onAdClose();
    }
}
