// Stand-in for the ad SDK (an ad service, not rebuilt): only what VivoSupport calls or overrides.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoAd {
    private final String mPosId;
    private final IInterstitialVideoAdListener mListener;

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAd() {
        AdLoader.load(mPosId, () -> mListener.onAdReady(), () -> mListener.onAdFailed(-1, "empty posId"));
    }

    /** Reports what a watched video reports. */
    public void showAd() {
        mListener.onAdShow();
        mListener.onVideoPlayComplete();
        mListener.onAdClose();
    }
}
