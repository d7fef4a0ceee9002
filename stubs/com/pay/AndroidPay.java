package com.pay;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the Midas pay SDK (billing, not rebuilt): logs the settings it is given. */
public class AndroidPay {
	private static final String TAG = "Midas";

	public static void Initialize(Activity activity) {
		Log.d(TAG, "AndroidPay.Initialize");
	}

	public static void setOfferId(String offerId) {
		Log.d(TAG, "AndroidPay.setOfferId " + offerId);
	}

	public static void setEnv(String env) {
		Log.d(TAG, "AndroidPay.setEnv " + env);
	}

	public static void setScreenType(int screenType) {
		Log.d(TAG, "AndroidPay.setScreenType " + screenType);
	}

	public static void setLogEnable(boolean enable) {
		Log.d(TAG, "AndroidPay.setLogEnable " + enable);
	}

	public static void Destory() {
		Log.d(TAG, "AndroidPay.Destory");
	}
}
