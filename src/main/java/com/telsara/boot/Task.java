/*
 * Captures everything one show call needs, and run dispatches on the type string to the matching
 * show method of the support.
 */
package com.telsara.boot;

import android.app.Activity;

import java.util.List;
import java.util.Map;

/**
 * Shows one ad type of a support when run, so that it can be posted with a delay.
 */
public class Task implements Runnable {

	private final String type;
	private final BaseSupport support;
	/**
	 * The activity is held strongly until the task has run and is dropped.
	 */
	private final Activity activity;
	private final Map<String, String> params;
	private final List<AdCallBack> callBacks;

	public Task(String type, BaseSupport support, Activity activity, Map<String, String> params, List<AdCallBack> callBacks) {
		this.type = type;
		this.support = support;
		this.activity = activity;
		this.params = params;
		this.callBacks = callBacks;
	}

	@Override
	public void run() {
		// A type not listed here does nothing, and a null type throws NullPointerException from
		// the String switch.
		switch (type) {
			case "type_banner":
				support.showBanner(activity, params, callBacks);
				break;
			case "type_video":
				support.showVideo(activity, params, callBacks);
				break;
			case "type_splash":
				support.showSplash(activity, params, callBacks);
				break;
			case "type_interstitial":
				support.showInterstitial(activity, params, callBacks);
				break;
			case "type_rewardvideo":
				support.showRewardVideo(activity, params, callBacks);
				break;
		}
	}
}
