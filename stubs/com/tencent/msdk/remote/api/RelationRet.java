package com.tencent.msdk.remote.api;

/** Stand-in for the QQ/WeChat sign-in SDK (a sign-in service, not rebuilt). */
public class RelationRet {
}
