// Stand-in for the ad SDK (an ad service, not rebuilt): only what VivoSupport calls or overrides.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.Collections;
import java.util.List;

public class NativeAd {
    public static final String TAG = "NativeAd";
    private final String mPosId;
    private final INativeAdListener mListener;

    public NativeAd(Activity activity, String posId, INativeAdListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAd() {
        AdLoader.load(mPosId, () -> mListener.onAdSuccess(Collections.singletonList(new AdData())), () -> mListener.onAdFailed(new NativeAdError(-1, "empty posId")));
    }

    /** One ad whose creatives lie with the ad service; impressions and clicks are reported to the log. */
    private class AdData implements INativeAdData {
        @Override
        public boolean isAdValid() {
            return true;
        }

        @Override
        public List<INativeAdFile> getIconFiles() {
            return Collections.singletonList(() -> "https://ad.invalid/" + mPosId + "/icon.png");
        }

        @Override
        public List<INativeAdFile> getImgFiles() {
            return Collections.singletonList(() -> "https://ad.invalid/" + mPosId + "/img.png");
        }

        @Override
        public String getClickBnText() {
            return "立即玩";
        }

        @Override
        public void onAdShow(View view) {
            Log.i(TAG, "show " + mPosId);
        }

        @Override
        public void onAdClick(View view) {
            Log.i(TAG, "click " + mPosId);
        }
    }
}
