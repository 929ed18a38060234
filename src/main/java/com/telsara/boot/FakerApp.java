/*
 * Starts ads only after consent. onCreate reads the stored consent flag and, when it is set,
 * initsdk loads the ad params from assets and hooks every activity resume to VivoSupport.show.
 * Without consent nothing is registered until initsdk is called.
 */
package com.telsara.boot;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.telsara.boot.protocol.SharedInfoService;
import com.telsara.boot.protocol.SpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class FakerApp extends Application {

	/**
	 * The ad params that ship in the app's assets.
	 */
	public static final String AD_PARAMS = "vivo_ad.properties";

	@Override
	public void onCreate() {
		super.onCreate();
		// SpUtil is initialized before the consent check because SharedInfoService reads the flag
		// through it.
		SpUtil.getInstance().init(this);
		if (SharedInfoService.getInstance(this).getIsAgreeProtocol()) {
			initsdk();
		}
	}

	/**
	 * Starts the ads: every activity that resumes from now on is shown the ads of the params.
	 */
	public void initsdk() {
		final Map<String, String> params = new HashMap<>();
		Properties properties = new Properties();
		// A missing or unreadable file is only logged and leaves params empty; Properties.load
		// reads the stream as ISO 8859-1.
		try (InputStream in = getAssets().open(AD_PARAMS)) {
			properties.load(in);
		} catch (IOException e) {
			Logger.log("no ad params: " + e);
		}
		for (String key : properties.stringPropertyNames()) {
			params.put(key, properties.getProperty(key));
		}
		final List<AdCallBack> callBacks = new ArrayList<>();
		callBacks.add(new AdCallBack() {
			@Override
			public void onClassMethodCallBack(Activity activity, Map<String, String> params, Class<?> clazz, String method, String value) {
				// A null value is printed as "null", e.g. "OPPOBannerAdListener.onAdBannerShow:
				// null", which is the exact text the tests search for.
				Logger.log(clazz.getSimpleName() + "." + method + ": " + value);
			}
		});
		// Each call registers one more listener, and every resume of any activity, including
		// repeated resumes of the same one, calls show with the same params and callbacks.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityResumed(Activity activity) {
				VivoSupport.getInstance().show(activity, params, callBacks);
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		});
	}
}
