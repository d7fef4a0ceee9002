package com.pay.api;

/** Stand-in for the Midas pay SDK (billing, not rebuilt). */
public interface IAPPayGameServiceCallBack {
	void PayGameNeedLogin();

	void PayGameServiceCallBack(APPayResponseInfo payResponseInfo);
}
