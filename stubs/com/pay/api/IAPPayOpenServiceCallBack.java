package com.pay.api;

/** Stand-in for the Midas pay SDK (billing, not rebuilt). */
public interface IAPPayOpenServiceCallBack {
	void PayOpenServiceNeedLogin();

	void PayOpenServiceCallBack(APPayResponseInfo payResponseInfo);
}
