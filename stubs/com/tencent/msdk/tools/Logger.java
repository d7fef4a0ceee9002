package com.tencent.msdk.tools;

import android.util.Log;

/** Stand-in for the QQ/WeChat sign-in SDK (a sign-in service, not rebuilt). */
public class Logger {
	public static void d(Object msg) {
		Log.d("MSDK", String.valueOf(msg));
	}
}
