/*
 * Unlike the real sign-in SDK, which opens QQ or WeChat for the user, WGLogin here only records
 * the platform and logs. Answers arrive only as Intent extras this stub defines, and
 * handleCallback turns them into a LoginRet.
 */
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.msdk.consts.EPlatform;

/**
 * Stand-in for the QQ/WeChat sign-in SDK (a sign-in service, not rebuilt). It keeps the observer and
 * the platform asked for; the platform's answer comes back as an Intent with the extras below (see
 * the README), which handleCallback turns into a LoginRet for the observer.
 */
public class WGPlatform {
	public static final String FLAG = "msdk.flag";
	public static final String PLATFORM = "msdk.platform";
	public static final String OPEN_ID = "msdk.open_id";
	public static final String PF = "msdk.pf";
	public static final String PF_KEY = "msdk.pf_key";
	public static final String TOKEN_TYPES = "msdk.token_types";
	public static final String TOKEN_VALUES = "msdk.token_values";
	public static final String TOKEN_EXPIRATIONS = "msdk.token_expirations";
	public static final String FROM_HALL = "msdk.from_hall";

	private static final String TAG = "MSDK";
	private static WGPlatformObserver observer;
	private static EPlatform asked;

	public static void Initialized(Activity activity, MsdkBaseInfo info) {
		Log.d(TAG, "WGPlatform.Initialized qqAppId=" + info.qqAppId + " wxAppId=" + info.wxAppId + " offerId=" + info.offerId);
	}

	public static void WGSetPermission(int permission) {
		Log.d(TAG, "WGPlatform.WGSetPermission " + permission);
	}

	public static void WGSetObserver(WGPlatformObserver o) {
		observer = o;
	}

	public static void WGLogin(EPlatform platform) {
		asked = platform;
		Log.d(TAG, "WGPlatform.WGLogin " + platform);
	}

	public static boolean wakeUpFromHall(Intent intent) {
		return intent.getBooleanExtra(FROM_HALL, false);
	}

	public static void handleCallback(Intent intent) {
		if (observer == null || !intent.hasExtra(FLAG)) {
			return;
		}
		LoginRet ret = new LoginRet();
		ret.flag = intent.getIntExtra(FLAG, -1);
		ret.platform = intent.getIntExtra(PLATFORM, asked == null ? 0 : asked.val());
		ret.open_id = intent.getStringExtra(OPEN_ID);
		ret.pf = intent.getStringExtra(PF);
		ret.pf_key = intent.getStringExtra(PF_KEY);
		int[] types = intent.getIntArrayExtra(TOKEN_TYPES);
		String[] values = intent.getStringArrayExtra(TOKEN_VALUES);
		long[] expirations = intent.getLongArrayExtra(TOKEN_EXPIRATIONS);
		for (int i = 0; types != null && i < types.length; i++) {
			TokenRet t = new TokenRet();
			t.type = types[i];
			t.value = values[i];
			t.expiration = expirations == null ? 0 : expirations[i];
			ret.token.add(t);
		}
		observer.OnLoginNotify(ret);
	}

	public static void onPause() {
		Log.d(TAG, "WGPlatform.onPause");
	}

	public static void onResume() {
		Log.d(TAG, "WGPlatform.onResume");
	}

	public static void onDestory(Activity activity) {
		Log.d(TAG, "WGPlatform.onDestory");
	}
}
