/*
 * Writes info-level logs under one fixed tag, which the tests filter on.
 */
package com.telsara.boot;

import android.util.Log;

public class Logger {

	public static final String TAG = "TelsaraBoot";

	public static void log(String msg) {
		Log.i(TAG, msg);
	}
}
