/*
 * Sends one report to every callback in list order; an empty list does nothing, and an exception
 * thrown by one callback stops the rest.
 */
package com.telsara.boot;

import android.app.Activity;

import java.util.List;
import java.util.Map;

public class CallBakHelper {

	public static void doClassMethodCallBack(List<AdCallBack> callBacks, Activity activity, Map<String, String> params, Class<?> clazz, String method, String value) {
		for (AdCallBack callBack : callBacks) {
			callBack.onClassMethodCallBack(activity, params, clazz, method, value);
		}
	}
}
