package com.tencent.msdk.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the QQ/WeChat sign-in SDK (a sign-in service, not rebuilt). */
public class LoginRet {
	public int flag;
	public int platform;
	public String open_id;
	public String pf;
	public String pf_key;
	public List<TokenRet> token = new ArrayList<TokenRet>();
}
