/*
 * Base for an ad support: subclasses implement one show method per ad type and share helpers for
 * the activity's content root, its orientation and a once-per-activity mark. The marks map is
 * weak, so an activity that is no longer reachable drops out with its names.
 */
package com.telsara.boot;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class BaseSupport {

	/**
	 * The names each activity instance has been marked with.
	 */
	private final Map<Activity, Set<String>> marks = new WeakHashMap<>();

	public abstract void show(Activity activity, Map<String, String> params, List<AdCallBack> callBacks);

	public abstract void showSplash(Activity activity, Map<String, String> params, List<AdCallBack> callBacks);

	public abstract void showVideo(Activity activity, Map<String, String> params, List<AdCallBack> callBacks);

	public abstract void showInterstitial(Activity activity, Map<String, String> params, List<AdCallBack> callBacks);

	public abstract void showRewardVideo(Activity activity, Map<String, String> params, List<AdCallBack> callBacks);

	public abstract void showBanner(Activity activity, Map<String, String> params, List<AdCallBack> callBacks);

	/**
	 * True the first time an activity is marked with a name, false after.
	 */
	protected boolean mark(Activity activity, String name) {
		// Example: mark(a, "banner") gives true, a second mark(a, "banner") gives false because
		// Set.add rejects the duplicate, and mark(b, "banner") is true again since each activity
		// keeps its own set.
		Set<String> names = marks.get(activity);
		if (names == null) {
			names = new HashSet<>();
			marks.put(activity, names);
		}
		return names.add(name);
	}

	protected ViewGroup getRootView(Activity activity) {
		// android.R.id.content is the frame that holds the views given to setContentView, so views
		// added to it later draw over the activity's layout.
		return activity.findViewById(android.R.id.content);
	}

	protected boolean isScreenLandscape(Activity activity) {
		// A square or undefined orientation counts as not landscape.
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
