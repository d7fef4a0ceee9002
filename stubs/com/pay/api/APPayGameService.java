package com.pay.api;

import android.util.Log;

/**
 * Stand-in for the Midas pay SDK (billing, not rebuilt): it never takes money, so it answers
 * "needs login" without a user key, and otherwise a response that is not paid.
 */
public class APPayGameService {
	private static IAPPayGameServiceCallBack delegate;

	public static void SetDelegate(IAPPayGameServiceCallBack callBack) {
		delegate = callBack;
	}

	public static void LaunchSaveCurrencyView(String openId, String userKey, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String acctType, String saveValue, boolean isCanChange, int resId) {
		Log.d("Midas", "LaunchSaveCurrencyView openId=" + openId + " session=" + sessionId + "/" + sessionType
				+ " zoneId=" + zoneId + " acctType=" + acctType + " saveValue=" + saveValue);
		if (userKey == null || userKey.isEmpty()) {
			delegate.PayGameNeedLogin();
			return;
		}
		APPayResponseInfo info = new APPayResponseInfo();
		info.resultCode = -1;
		info.resultMsg = "not paid";
		info.payState = -1;
		info.provideState = -1;
		delegate.PayGameServiceCallBack(info);
	}
}
