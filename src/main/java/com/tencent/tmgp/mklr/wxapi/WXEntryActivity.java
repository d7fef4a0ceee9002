/*
 * Declares an empty subclass that inherits all behavior from BaseWXEntryActivity unchanged.
 */
package com.tencent.tmgp.mklr.wxapi;

import com.tencent.msdk.weixin.BaseWXEntryActivity;

public class WXEntryActivity
        extends BaseWXEntryActivity {};
