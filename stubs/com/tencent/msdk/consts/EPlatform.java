package com.tencent.msdk.consts;

/** Stand-in for the QQ/WeChat sign-in SDK (a sign-in service, not rebuilt). */
public enum EPlatform {
	ePlatform_QQ(1), ePlatform_Weixin(2);

	private final int val;

	EPlatform(int val) {
		this.val = val;
	}

	public int val() {
		return val;
	}
}
