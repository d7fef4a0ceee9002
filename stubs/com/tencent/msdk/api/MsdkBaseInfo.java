package com.tencent.msdk.api;

/** Stand-in for the QQ/WeChat sign-in SDK (a sign-in service, not rebuilt). */
public class MsdkBaseInfo {
	public String qqAppId;
	public String qqAppKey;
	public String wxAppId;
	public String wxAppKey;
	public String offerId;
}
