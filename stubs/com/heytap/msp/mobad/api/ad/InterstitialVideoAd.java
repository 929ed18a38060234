// Stand-in for the ad SDK (an ad service, not rebuilt): only what VivoSupport calls or overrides.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoAd {
    private final String mPosId;
    private final IInterstitialVideoAdListener mListener;

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        mPosId = posId;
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

    /** Reports what a watched video reports. */
    public void showAd() {
        mListener.onAdShow();
        mListener.onVideoPlayComplete();
        mListener.onAdClose();
    }
}
