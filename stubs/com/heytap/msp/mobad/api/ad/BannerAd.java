// Stand-in for the ad SDK (an ad service, not rebuilt): only what VivoSupport calls or overrides.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd {
    private final String mPosId;
    private final TextView mView;
    private IBannerAdListener mListener;

    public BannerAd(Activity activity, String posId) {
        mPosId = posId;
        mView = new TextView(activity);
        mView.setGravity(Gravity.CENTER);
        mView.setTextColor(Color.WHITE);
        // A tap on the banner closes it.
        mView.setOnClickListener(v -> {
            destroyAd();
            mListener.onAdClose();
        });
    }

    public void setAdListener(IBannerAdListener listener) {
        mListener = listener;
    }

    public View getAdView() {
        return mView;
    }

    /** Once loaded, the view is a plain box with a word. */
    public void loadAd() {
        AdLoader.load(mPosId, () -> {
            mView.setBackgroundColor(0xFF00897B);
            mView.setText("广告 AD");
            mListener.onAdReady();
            mListener.onAdShow();
        }, () -> mListener.onAdFailed(-1, "empty posId"));
    }

    public void destroyAd() {
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }
}
