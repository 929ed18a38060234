// Stand-in for the ad SDK (an ad service, not rebuilt): only what VivoSupport calls or overrides.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;

public class RewardVideoAd {
    private final String mPosId;
    private final IRewardVideoAdListener mListener;

    public RewardVideoAd(Activity activity, String posId, IRewardVideoAdListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAd() {
        AdLoader.load(mPosId, () -> mListener.onAdSuccess(), () -> mListener.onAdFailed(-1, "empty posId"));
    }

    /** Reports what a video watched to its end reports, the reward included. */
    public void showAd() {
        // Nothing is played here; these callbacks fire at once, where the SDK reports them during
        // real playback.
        mListener.onVideoPlayStart();
        mListener.onVideoPlayComplete();
        mListener.onReward();
        mListener.onVideoPlayClose(0);
    }
}
