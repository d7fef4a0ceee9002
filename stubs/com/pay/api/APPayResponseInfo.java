package com.pay.api;

/** Stand-in for the Midas pay SDK (billing, not rebuilt). */
public class APPayResponseInfo {
	public int resultCode;
	public String resultMsg;
	public int realSaveNum;
	public int payChannel;
	public int payState;
	public int provideState;
}
