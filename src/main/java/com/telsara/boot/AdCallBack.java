/*
 * One method carries every report from a support to its listeners, which tell reports apart by
 * class and method name.
 */
package com.telsara.boot;

import android.app.Activity;

import java.util.Map;

/**
 * Receives every step and ad event of a support as (class, method name, value).
 */
public interface AdCallBack {

	void onClassMethodCallBack(Activity activity, Map<String, String> params, Class<?> clazz, String method, String value);
}
