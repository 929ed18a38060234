/*
 * Loads and shows banner, interstitial, interstitial video, reward video and floating-icon native
 * ads through the mobile ad SDK, using one process-wide instance. show checks for an app id and
 * the base class's mark, then showAd reads the params map and, for each ad id it contains, calls
 * the matching show method at once or after a delay in seconds. Each show method starts a load
 * whose listener sets a shared isLoaded flag and reports events to the callback list through
 * CallBakHelper. It then posts a one-shot check on TimeHandler that acts only if the flag is set
 * by then. Ad objects, views and flags are fields shared by all calls, so a new call replaces the
 * previous ad of its kind.
 */
package com.telsara.boot;

import android.app.Activity;
import android.graphics.Point;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.List;
import java.util.Map;

/**
 * A singleton: the private constructor leaves getInstance as the only way to obtain an instance
 * outside this class.
 */
public class VivoSupport extends BaseSupport {

	/**
	 * The float icon root view is held statically so it outlives a single call; its context tells
	 * showSplash which activity it was added to.
	 */
	private static ViewGroup mNativeView;
	private static VivoSupport vivoSupport;
	/**
	 * A zero-length array used only as the monitor for getInstance.
	 */
	private static final byte LOCK[] = new byte[0];

	private VivoSupport() {
	}

	/**
	 * Runs every delayed load check and retry. new Handler() binds to the Looper of the thread
	 * that first initializes this class, so that thread must have one.
	 */
	static Handler TimeHandler = new Handler();
	/**
	 * Holds only the most recently created runnable; each show method overwrites it, but runnables
	 * already posted still run, since nothing here removes them.
	 */
	static Runnable TimeRunnable;
	private NativeAd mNativeAd;
	/**
	 * Set by the float icon listener to the first ad of a successful load, and read by
	 * ShowNativeView.
	 */
	private INativeAdData mINativeAdData;
	private InterstitialAd mInterstitialAd;
	private InterstitialVideoAd mInterstitialVideoAd;
	private RewardVideoAd mRewardVideoAd;
	private BannerAd mBannerAd;
	/**
	 * Created anew in every showSplash call for the activity passed in; ShowNativeView uses it to
	 * fill and wire the float icon views, so it depends on showSplash having run first.
	 */
	protected AQuery mAQuery;

	/**
	 * Load flags are set true by the listener callbacks and cleared when a delayed check consumes
	 * them; the video, interstitial and reward flags also when a new ad replaces the old one. A
	 * load that finishes after its check has run is not shown by that check.
	 */
	boolean isLoadedfloaticon;
	boolean isLoadedvideo;
	boolean isLoadedinterstial;
	boolean isLoadedreward;
	boolean isLoadedBanner;
	/**
	 * The SDK's banner view, taken before loadAd and placed inside the container RelativeLayout.
	 */
	private View bannerView;
	/**
	 * The container holding the current banner, kept so the next showBanner call can remove it
	 * from its parent.
	 */
	private RelativeLayout bannerContainer;

	/**
	 * Lazily creates the single instance; the second null check inside the lock stops two threads
	 * that both saw null from each creating one.
	 */
	public static VivoSupport getInstance() {
		if (vivoSupport == null) {
			synchronized (LOCK) {
				if (vivoSupport == null) {
					vivoSupport = new VivoSupport();

				}
			}
		}
		return vivoSupport;
	}

	@Override
	public void show(Activity activity, Map<String, String> params, List<AdCallBack> callBacks) {
		Logger.log("show--------1");

		// Without an app id nothing is shown and no callback is made.
		if (!params.containsKey("vivo_ad_app_id")) {
			return;
		}
		// mark comes from the base class; when it returns false the callbacks receive unmarkable
		// and no ad is loaded.
		if (!mark(activity, this.getClass().getName())) {
			Logger.log("这个判断没进来");
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, VivoSupport.class, "show", "unmarkable");
			return;
		}
		showAd(activity, params, callBacks);
		Logger.log("show--------3");
	}

	public void showAd(Activity activity, Map<String, String> params, List<AdCallBack> callBacks) {
		// Reports the calling activity's class name before any ad starts.
		CallBakHelper.doClassMethodCallBack(callBacks, activity, params, VivoSupport.class, "showAd", activity.getClass().getName());

		// Each ad kind is handled on its own, so a params map with several ids starts several
		// loads, each with its own delay. A delay is whole seconds: 3 becomes 3000 ms.
		// Integer.valueOf throws NumberFormatException on a non-numeric value, and the ad kinds
		// after it then do not start.
		if (params.containsKey("vivo_ad_banner_id")) {
			if (params.get("vivo_ad_banner_action_show_delay") != null) {
				Logger.log("------------BANNER111");
				int delay = Integer.valueOf(params.get("vivo_ad_banner_action_show_delay"));
				// new Handler() runs the Task on the calling thread's Looper, so showAd must be
				// called on a thread that has one.
				new Handler().postDelayed(new Task("type_banner", this, activity, params, callBacks), delay * 1000);
			} else {
				Logger.log("------------BANNER222");
				showBanner(activity, params, callBacks);
			}

		}
		if (params.containsKey("vivo_ad_video_id")) {

			if (params.get("vivo_ad_video_action_show_delay") != null) {
				Logger.log("------------VIDEO111");
				int delay = Integer.valueOf(params.get("vivo_ad_video_action_show_delay"));
				new Handler().postDelayed(new Task("type_video", this, activity, params, callBacks), delay * 1000);
			} else {
				Logger.log("------------VIDEO222");
				showVideo(activity, params, callBacks);
			}

		}
		// The float icon is shown through showSplash, and its delayed Task is tagged type_splash.
		if (params.containsKey("vivo_ad_floaticon_id")) {

			if (params.get("vivo_ad_floaticon__action_show_delay") != null) {
				Logger.log("------------BANNER111");
				int delay = Integer.valueOf(params.get("vivo_ad_floaticon__action_show_delay"));
				new Handler().postDelayed(new Task("type_splash", this, activity, params, callBacks), delay * 1000);
			} else {
				Logger.log("------------BANNER222");
				showSplash(activity, params, callBacks);
			}
		}
		if (params.containsKey("vivo_ad_interstitial_id")) {

			if (params.get("vivo_ad_interstitial_action_show_delay") != null) {
				Logger.log("------------INTERSTITIAL111");
				int delay = Integer.valueOf(params.get("vivo_ad_interstitial_action_show_delay"));
				new Handler().postDelayed(new Task("type_interstitial", this, activity, params, callBacks), delay * 1000);
			} else {
				Logger.log("------------INTERSTITIAL222");
				showInterstitial(activity, params, callBacks);
			}

		}
		if (params.containsKey("vivo_ad_rewardvideo_id")) {

			if (params.get("vivo_ad_rewardvideo_action_show_delay") != null) {
				Logger.log("------------REWARDVIDEO111");
				int delay = Integer.valueOf(params.get("vivo_ad_rewardvideo_action_show_delay"));
				new Handler().postDelayed(new Task("type_rewardvideo", this, activity, params, callBacks), delay * 1000);
			} else {
				Logger.log("------------REWARDVIDEO222");
				showRewardVideo(activity, params, callBacks);
			}
		}
	}

	@Override
	public void showSplash(final Activity activity, final Map<String, String> params, final List<AdCallBack> callBacks) {
		// Reports under the name showFloatIcon, not showSplash.
		CallBakHelper.doClassMethodCallBack(callBacks, activity, params, VivoSupport.class, "showFloatIcon", null);
		mAQuery = new AQuery(activity);

		// The float icon view is inflated into a static field and added to the activity; later
		// calls from the same activity reuse it, a call from another activity makes a new one.
		boolean newActivity = mNativeView == null || mNativeView.getContext() != activity;
		if (newActivity) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			// The layout is looked up by name with getIdentifier, so the host app must ship
			// activity_floatingicon_ad; the view starts hidden until a loaded ad is shown.
			mNativeView = (ViewGroup) inflater.inflate(activity.getResources().getIdentifier("activity_floatingicon_ad", "layout", activity.getPackageName()), null);
			activity.addContentView(mNativeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			mNativeView.setVisibility(View.GONE);
		}
		// The NativeAd is built once for each activity, so its listener keeps that activity's
		// first call's callbacks and params; later calls from it only reload it.
		if (mNativeAd == null || newActivity) {
			mNativeAd = new NativeAd(activity, params.get("vivo_ad_floaticon_id"), new OPPOFloatIconAdListener(activity, callBacks, params));
			Logger.log("NativeFloatingIconAd_LoadChannelAds");
		}

		// Every call reloads, even when the NativeAd was reused.
		mNativeAd.loadAd();
		// One check after 2 seconds: if the listener has stored ad data by then, the flag is
		// consumed and the view is filled; otherwise nothing is shown and nothing retries.
		TimeRunnable = new Runnable() {
			@Override
			public void run() {
				if (isLoadedfloaticon) {
					Logger.log("展示FloatingIcon");
					isLoadedfloaticon = false;
					ShowNativeView(activity, params, callBacks);
				}
			}
		};
		TimeHandler.postDelayed(TimeRunnable, 2000);//延迟2秒加载成功，然后执行runnable的run方法
	}

	/**
	 * Makes the float icon visible and, when valid ad data is stored, fills the icon and
	 * background images, wires close and click handling and reports the impression. With null or
	 * invalid data the view is still made visible but is left unfilled.
	 */
	private void ShowNativeView(final Activity activity, final Map<String, String> params, final List<AdCallBack> callBacks) {
		// Inflates only when showSplash has not already done so; unlike there, the view is not
		// hidden first.
		if (mNativeView == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);
			mNativeView = (ViewGroup) inflater.inflate(activity.getResources().getIdentifier("activity_floatingicon_ad", "layout", activity.getPackageName()), null);
			activity.addContentView(mNativeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}

		mNativeView.setVisibility(View.VISIBLE);

		if (mINativeAdData != null && mINativeAdData.isAdValid()) {
			Logger.log("NativeFloatingIconAd： fillingNativeView");
			if (mINativeAdData.getIconFiles() != null && mINativeAdData.getIconFiles().size() > 0) {
				Logger.log("换icon");
				// Only the first icon and the first image are used; AQuery loads each from its
				// URL.
				mAQuery.id(activity.getResources().getIdentifier("iconFI_iv", "id", activity.getPackageName())).image(mINativeAdData.getIconFiles().get(0).getUrl(), false, true);
			}

			if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
				Logger.log("换BG");
				mAQuery.id(activity.getResources().getIdentifier("appFI_bg", "id", activity.getPackageName())).image(mINativeAdData.getImgFiles().get(0).getUrl(), false, true);
			}

			//关闭按钮
			mAQuery.id(activity.getResources().getIdentifier("closeFI_btn", "id", activity.getPackageName())).clicked(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hides the view, clears the load flag and, 30 seconds later, calls showSplash
					// again with the same arguments, so each close is followed by a new load and
					// check.
					Logger.log("点击关闭NativeFloatingIconAd");
					if (mNativeView != null) {
						mNativeView.setVisibility(View.GONE);
					}
					isLoadedfloaticon = false;
					TimeRunnable = new Runnable() {
						@Override
						public void run() {
							Logger.log("展示floaticon");
							VivoSupport.getInstance().showSplash(activity, params, callBacks);
						}
					};
					TimeHandler.postDelayed(TimeRunnable, 30000);//延迟30秒加载成功，然后执行runnable的run方法
				}
			});

			//开启容器
			mAQuery.id(activity.getResources().getIdentifier("nativeFI_ad_container", "id", activity.getPackageName())).text((mINativeAdData.getClickBnText() != null) ? mINativeAdData.getClickBnText() : "").clicked(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hands the click to the ad data so the SDK handles it; the container also
					// shows the ad's button text, or empty text when the ad has none.
					mINativeAdData.onAdClick(v);
				}
			});

			// Reports the impression with the container found in the activity's own hierarchy,
			// which finds it only while mNativeView is attached to that activity.
			mINativeAdData.onAdShow(activity.findViewById(activity.getResources().getIdentifier("nativeFI_ad_container", "id", activity.getPackageName())));

		} else {
			Logger.log("NativeFloatingIconAd： mINativeAdData==null 或者 !mINativeAdData.isAdValid()");
		}
	}

	/**
	 * Builds a new interstitial video ad on every call and shows it only if it is ready one second
	 * later; a slower load is never shown by this call.
	 */
	@Override
	public void showVideo(final Activity activity, final Map<String, String> params, final List<AdCallBack> callBacks) {


		CallBakHelper.doClassMethodCallBack(callBacks, activity, params, VivoSupport.class, "showVideo", null);
		mInterstitialVideoAd = new InterstitialVideoAd(activity, params.get("vivo_ad_video_id"), new OPPOVideoAdListener(activity, callBacks, params));
		// Cleared before loadAd, so a ready callback raised during loadAd still counts.
		isLoadedvideo = false;
		if (mInterstitialVideoAd != null) {
			mInterstitialVideoAd.loadAd();
		}
		TimeRunnable = new Runnable() {
			@Override
			public void run() {
				// Reads the field, not a local, so if showVideo ran again within the second, the
				// newer ad is the one shown.
				if (isLoadedvideo) {
					Logger.log("展示插屏视频");
					isLoadedvideo = false;
					mInterstitialVideoAd.showAd();
					Logger.log("InterstitialAd_show");
				}
			}
		};
		TimeHandler.postDelayed(TimeRunnable, 1000);//延迟1秒加载成功，然后执行runnable的run方法

	}
	
	/**
	 * Passes video ad events to the callbacks under fixed names, and sets or clears isLoadedvideo
	 * for the check in showVideo.
	 */
	class OPPOVideoAdListener implements IInterstitialVideoAdListener {
		Activity activity;
		List<AdCallBack> callBacks;
		Map<String, String> params;
		OPPOVideoAdListener(Activity activity, List<AdCallBack> callBacks, Map<String, String> params) {
			this.activity = activity;
			this.callBacks = callBacks;
			this.params = params;
		}

		@Override
		public void onVideoPlayComplete() {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPOVideoAdListener.class, "onAdVideoPlayComplete", null);
		}

		@Override
		public void onAdReady() {
			isLoadedvideo = true;
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPOVideoAdListener.class, "onAdVideoLoaded", null);
		}

		/**
		 * The one-argument failure reports msg but leaves isLoadedvideo unchanged; the
		 * two-argument form clears it and reports only the code.
		 */
		@Override
		public void onAdFailed(String msg) {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPOVideoAdListener.class, "onAdVideoFailed", msg);
		}

		@Override
		public void onAdFailed(int code, String  msg) {
			isLoadedvideo = false;
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPOVideoAdListener.class, "onAdVideoFailed", String.valueOf(code));
		}

		@Override
		public void onAdShow() {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPOVideoAdListener.class, "onAdVideoShow", null);
		}

		@Override
		public void onAdClose() {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPOVideoAdListener.class, "onVideoClose", null);
		}

		@Override
		public void onAdClick() {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPOVideoAdListener.class, "onVideoAdClick", null);
		}

	}

	/**
	 * Follows the same load-then-check pattern as showVideo, but the listener is attached after
	 * construction and the check waits 2 seconds.
	 */
	@Override
	public void showInterstitial(final Activity activity, final Map<String, String> params, final List<AdCallBack> callBacks) {
		CallBakHelper.doClassMethodCallBack(callBacks, activity, params, VivoSupport.class, "showInterstitial", null);

		mInterstitialAd = new InterstitialAd(activity, params.get("vivo_ad_interstitial_id"));
		isLoadedinterstial = false;
		mInterstitialAd.setAdListener(new OPPOInterstitialAdListener(this, callBacks, params, activity));
		if (mInterstitialAd != null) {
			mInterstitialAd.loadAd();
		}
		TimeRunnable = new Runnable() {
			@Override
			public void run() {
				if (isLoadedinterstial) {
					Logger.log("展示插屏图片");
					isLoadedinterstial = false;
					mInterstitialAd.showAd();
					Logger.log("InterstitialAd_show");
				}
			}
		};
		TimeHandler.postDelayed(TimeRunnable, 2000);//延迟2秒加载成功，然后执行runnable的run方法
	}
	
	/**
	 * Reports interstitial events and keeps isLoadedinterstial in step; both failure forms clear
	 * it.
	 */
	class OPPOInterstitialAdListener implements IInterstitialAdListener {
		VivoSupport vivoSupport;
		List<AdCallBack> callBacks;
		Map<String, String> params;
		Activity activity;

		OPPOInterstitialAdListener(VivoSupport vivoSupport, List<AdCallBack> callBacks, Map<String, String> params, Activity activity) {
			this.vivoSupport = vivoSupport;
			this.callBacks = callBacks;
			this.params = params;
			this.activity = activity;
		}

		@Override
		public void onAdReady() {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPOInterstitialAdListener.class, "onInterstialAdReady", null);
			isLoadedinterstial = true;
		}

		@Override
		public void onAdShow() {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPOInterstitialAdListener.class, "onInterstialAdShow", null);
		}

		@Override
		public void onAdFailed(int code, String  msg) {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPOInterstitialAdListener.class, "onInterstialAdFailed", String.valueOf(code));
			isLoadedinterstial = false;
		}

		@Override
		public void onAdFailed(String msg) {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPOInterstitialAdListener.class, "onInterstialAdFailed", msg);
			isLoadedinterstial = false;
		}

		@Override
		public void onAdClick() {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPOInterstitialAdListener.class, "onInterstialAdClick", null);
		}

		@Override
		public void onAdClose() {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPOInterstitialAdListener.class, "onInterstialAdClose", null);
		}
	}
	

	/**
	 * Loads a new reward video and checks once after 1 second; if it is not ready, a short toast
	 * is shown instead and the ad must be requested again.
	 */
	@Override
	public void showRewardVideo(final Activity activity, final Map<String, String> params, final List<AdCallBack> callBacks) {
		CallBakHelper.doClassMethodCallBack(callBacks, activity, params, VivoSupport.class, "showRewardVideo", null);

		mRewardVideoAd = new RewardVideoAd(activity, params.get("vivo_ad_rewardvideo_id"), new OPPORewardVideoAdListener(activity, this, callBacks, params));
		isLoadedreward = false;
		mRewardVideoAd.loadAd();
		TimeRunnable = new Runnable() {
			@Override
			public void run() {
				// Both readiness and a non-null ad are required; mRewardVideoAd is reassigned by
				// each call, so the runnable shows whichever reward ad is current.
				if (isLoadedreward && mRewardVideoAd != null) {
					Logger.log("展示奖励视频");
					isLoadedreward = false;
					mRewardVideoAd.showAd();
					Logger.log("RewardVideo_show");
				} else {
					Toast.makeText(activity, "广告暂未准备好，请稍后再试.", Toast.LENGTH_SHORT).show();
				}
			}
		};
		TimeHandler.postDelayed(TimeRunnable, 1000);//延迟1秒加载成功，然后执行runnable的run方法
	}
	
	/**
	 * onAdSuccess marks the reward video ready; onReward and the playback events go to the
	 * callbacks by name.
	 */
	class OPPORewardVideoAdListener implements IRewardVideoAdListener {
		Activity activity;
		VivoSupport vivoSupport;
		List<AdCallBack> callBacks;
		Map<String, String> params;

		OPPORewardVideoAdListener(Activity activity, VivoSupport vivoSupport, List<AdCallBack> callBacks, Map<String, String> params) {
			this.activity = activity;
			this.vivoSupport = vivoSupport;
			this.callBacks = callBacks;
			this.params = params;
		}

		@Override
		public void onReward(Object... objects) {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPORewardVideoAdListener.class, "onReward", null);
		}

		@Override
		public void onAdSuccess() {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPORewardVideoAdListener.class, "onAdSuccess", null);
			isLoadedreward = true;
		}

		@Override
		public void onAdFailed(String msg) {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPORewardVideoAdListener.class, "onAdFailed", msg);
			isLoadedreward = false;
		}

		@Override
		public void onVideoPlayComplete() {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPORewardVideoAdListener.class, "VideoPlayComplete", null);
		}

		/**
		 * This failure form passes msg rather than the code, and also shows a toast on the
		 * listener's activity.
		 */
		@Override
		public void onAdFailed(int code, String  msg) {
			isLoadedreward = false;
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPORewardVideoAdListener.class, "onRewardAdFailed", msg);
			Toast.makeText(activity, "广告正在加载中，请稍后再试.", Toast.LENGTH_SHORT).show();
		}

		/**
		 * Landing page events are ignored.
		 */
		@Override
		public void onLandingPageOpen() {
		}

		@Override
		public void onAdClick(long time) {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPORewardVideoAdListener.class, "onAdClick", null);
		}

		@Override
		public void onLandingPageClose() {
		}

		@Override
		public void onVideoPlayStart() {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPORewardVideoAdListener.class, "onVideoPlayStart", null);
		}

		@Override
		public void onVideoPlayError(String msg) {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPORewardVideoAdListener.class, "onVideoPlayError", msg);

		}

		@Override
		public void onVideoPlayClose(long time) {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPORewardVideoAdListener.class, "onVideoPlayClose", null);
		}
	}

	/**
	 * Replaces any current banner: the old BannerAd is destroyed and a new one is created. Its
	 * view is placed in a new container before loading, and a check 2 seconds later clears the
	 * flag and makes the container visible.
	 */
	@Override
	public void showBanner(final Activity activity, final Map<String, String> params, final List<AdCallBack> callBacks) {
		CallBakHelper.doClassMethodCallBack(callBacks, activity, params, VivoSupport.class, "showBanner", null);

		Logger.log("banner" + " " + "LoadChannelAds:");
		if (mBannerAd != null) {
			// Destroyed before the reference is overwritten, so only one BannerAd stays live.
			mBannerAd.destroyAd();
		}
		mBannerAd = new BannerAd(activity, params.get("vivo_ad_banner_id"));

		mBannerAd.setAdListener(new OPPOBannerAdListener(callBacks, params, activity));

		bannerView = mBannerAd.getAdView();

		mBannerAd.loadAd();

		// Every call adds a new full-size RelativeLayout to the root view and removes the one
		// that held the previous banner.
		final RelativeLayout relativeLayout = new RelativeLayout(activity);
		// The banner is sized and placed inside the container by getUnifiedBannerLayoutParams.
		relativeLayout.addView(bannerView, getUnifiedBannerLayoutParams(activity, params));

		if (bannerContainer != null) {
			((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
		}
		bannerContainer = relativeLayout;
		// The container fills the view returned by getRootView. Both the container and the banner
		// are brought to the front so that content added earlier does not cover them.
		getRootView(activity).addView(relativeLayout, getBannerContainer(activity));
		relativeLayout.bringToFront();
		bannerView.bringToFront();


		TimeRunnable = new Runnable() {
			@Override
			public void run() {
				if (isLoadedBanner) {
					Logger.log("展示banner");
					isLoadedBanner = false;
					relativeLayout.setVisibility(View.VISIBLE);
				}
			}
		};
		TimeHandler.postDelayed(TimeRunnable, 2000);//延迟2秒加载成功，然后执行runnable的run方法

	}

	/**
	 * Returns params for the full-size container; activity is not used.
	 */
	public RelativeLayout.LayoutParams getBannerContainer(Activity activity) {
		return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	}

	/**
	 * Sizes the banner from percentages in params and places it using the float keys. A size of 0
	 * or a missing key selects a default. Otherwise width is a percentage of screen width and
	 * height a percentage of screen height, multiplied before dividing so integer division keeps
	 * precision. Shifts are raw pixel margins.
	 */
	public RelativeLayout.LayoutParams getUnifiedBannerLayoutParams(Activity activity, Map<String, String> params) {

		int width = 0;
		if (params.get("vivo_ad_banner_layout_horizontal_size") != null) {
			width = Integer.valueOf(params.get("vivo_ad_banner_layout_horizontal_size"));
		}

		String horizontalFloat = "center";
		if (params.get("vivo_ad_banner_layout_horizontal_float") != null) {
			horizontalFloat = params.get("vivo_ad_banner_layout_horizontal_float");
		}

		int horizontalShift = 0;
		if (params.get("vivo_ad_banner_layout_horizontal_shift") != null) {
			horizontalShift = Integer.valueOf(params.get("vivo_ad_banner_layout_horizontal_shift"));
		}
		int height = 0;
		if (params.get("vivo_ad_banner_layout_vertical_size") != null) {
			height = Integer.valueOf(params.get("vivo_ad_banner_layout_vertical_size"));
		}
		String verticalFloat = "bottom";
		if (params.get("vivo_ad_banner_layout_vertical_float") != null) {
			verticalFloat = params.get("vivo_ad_banner_layout_vertical_float");
		}
		int verticalShift = 0;
		if (params.get("vivo_ad_banner_layout_vertical_shift") != null) {
			verticalShift = Integer.valueOf(params.get("vivo_ad_banner_layout_vertical_shift"));
		}
		Point outSize = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(outSize);
		boolean isLandscape = isScreenLandscape(activity);
		// Portrait 1080 x 1920 with no sizes gives width 1080 and height round(1080 / 6.4) = 169.
		// Landscape 1920 x 1080 gives width outSize.y, which is 1080, and height round(1080 / 6.4)
		// = 169, so the default banner has the same size in both orientations.
		if (isLandscape) {
			if (width == 0) {
				width = outSize.y;
			} else {
				// With a percentage, 50 on a 1920-wide screen gives 50 * 1920 / 100 = 960 pixels.
				width = (width * outSize.x / 100);
			}

			if (height == 0) {
				height = Math.round(outSize.y / 6.4f);
			} else {
				height = (height * outSize.y / 100);
			}
		} else {
			if (width == 0) {
				width = outSize.x;
			} else {
				width = (width * outSize.x / 100);
			}

			if (height == 0) {
				height = Math.round(outSize.x / 6.4f);
			} else {
				// A percent height of 10 on a 1920-tall portrait screen gives 192 pixels.
				height = (height * outSize.y / 100);
			}
		}

		RelativeLayout.LayoutParams adLayoutParams;
		adLayoutParams = new RelativeLayout.LayoutParams(width, height);
		// The vertical float is bottom, top or center. Any other value adds no vertical rule, so
		// RelativeLayout puts the banner at the top, and center ignores the shift.
		if ("bottom".equals(verticalFloat)) {
			adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			if (verticalShift != 0) {
				adLayoutParams.bottomMargin = verticalShift;
			}
		} else if ("top".equals(verticalFloat)) {
			adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			if (verticalShift != 0) {
				adLayoutParams.topMargin = verticalShift;
			}
		} else if ("center".equals(verticalFloat)) {
			adLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		}

		// The horizontal float works the same way; an unknown value leaves the banner at the left
		// edge.
		if ("left".equals(horizontalFloat)) {
			adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			if (horizontalShift != 0) {
				adLayoutParams.leftMargin = horizontalShift;
			}
		} else if ("right".equals(horizontalFloat)) {
			adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			if (horizontalShift != 0) {
				adLayoutParams.rightMargin = horizontalShift;
			}
		} else if ("center".equals(horizontalFloat)) {
			adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}
		return adLayoutParams;
	}
	
	/**
	 * Reports banner events and, on close, schedules a fresh showBanner with the same arguments 60
	 * seconds later.
	 */
	class OPPOBannerAdListener implements IBannerAdListener {
		List<AdCallBack> callBacks;
		Map<String, String> params;
		Activity activity;

		OPPOBannerAdListener(List<AdCallBack> callBacks, Map<String, String> params, Activity activity) {
			this.callBacks = callBacks;
			this.params = params;
			this.activity = activity;
		}

		@Override
		public void onAdReady() {
			isLoadedBanner = true;
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPOBannerAdListener.class, "onAdBannerLoaded", null);
		}

		@Override
		public void onAdFailed(int code, String  msg) {
			isLoadedBanner = false;
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPOBannerAdListener.class, "onAdBannerFailed", String.valueOf(code));
		}

		@Override
		public void onAdClick() {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPOBannerAdListener.class, "onAdBannerClicked", null);
		}

		@Override
		public void onAdShow() {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPOBannerAdListener.class, "onAdBannerShow", null);
		}

		@Override
		public void onAdClose() {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPOBannerAdListener.class, "onAdBannerClosed", null);
			TimeRunnable = new Runnable() {
				@Override
				public void run() {
					Logger.log("展示banner");
					getInstance().showBanner(activity, params, callBacks);
				}
			};
			TimeHandler.postDelayed(TimeRunnable, 60000);//延迟60秒重新加载banner
		}

		/**
		 * The one-argument failure only reports; isLoadedBanner is left as it is.
		 */
		@Override
		public void onAdFailed(String msg) {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPOBannerAdListener.class, "onAdBannerFailed", msg);
		}
	}
	
	/**
	 * Stores the first ad of a non-empty result for ShowNativeView; a null or empty list still
	 * reports success but sets neither the data nor the flag.
	 */
	class OPPOFloatIconAdListener implements INativeAdListener {
		Activity activity;
		List<AdCallBack> callBacks;
		Map<String, String> params;

		OPPOFloatIconAdListener(Activity activity, List<AdCallBack> callBacks, Map<String, String> params) {
			this.activity = activity;
			this.callBacks = callBacks;
			this.params = params;
		}

		@Override
		public void onAdSuccess(List<INativeAdData> list) {
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPOFloatIconAdListener.class, "onAdFloatIconAdSuccess", null);
			if (list != null && list.size() > 0) {
				mINativeAdData = list.get(0);
				isLoadedfloaticon = true;
			}
		}

		@Override
		public void onAdFailed(NativeAdError error) {
			// Both failure forms clear the flag, so a pending check in showSplash shows nothing.
			isLoadedfloaticon = false;
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPOFloatIconAdListener.class, "onAdFloatIconFailed", error.toString());
		}

		@Override
		public void onAdError(NativeAdError error, INativeAdData data) {
			isLoadedfloaticon = false;
			CallBakHelper.doClassMethodCallBack(callBacks, activity, params, OPPOFloatIconAdListener.class, "onAdFloatIconAdError", error.toString());
		}
	}
}
