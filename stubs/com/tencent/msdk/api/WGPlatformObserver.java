package com.tencent.msdk.api;

import com.tencent.msdk.remote.api.RelationRet;

/** Stand-in for the QQ/WeChat sign-in SDK (a sign-in service, not rebuilt). */
public interface WGPlatformObserver {
	void OnLoginNotify(LoginRet ret);

	void OnShareNotify(ShareRet ret);

	void OnWakeupNotify(WakeupRet ret);

	String OnCrashExtMessageNotify();

	void OnFeedbackNotify(int flag, String content);

	void OnRelationNotify(RelationRet ret);

	void OnLocationNotify(RelationRet ret);
}
