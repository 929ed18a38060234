// Stand-in for the ad SDK (an ad service, not rebuilt): only what VivoSupport calls or overrides.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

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

    public void loadAd() {
        AdLoader.load(mPosId, () -> mListener.onAdReady(), () -> mListener.onAdFailed(-1, "empty posId"));
    }

    /** Reports what a watched ad reports. */
    public void showAd() {
        mListener.onAdShow();
        mListener.onAdClose();
    }
}
