/*
 * Drives MainActivity under Robolectric and checks it only through log output. The Unity stub logs
 * each message sent to a game object under tag Unity, the sign-in and pay stubs log under MSDK and
 * Midas, and the activity's own outcomes are read under tag unitysdk. Before each test, the
 * activity is set up, registered as receiver GameManager and initialized in test mode. Sign-in
 * answers built by answer reach it through newIntent for QQ, or by starting WXEntryActivity for
 * WeChat.
 */
package com.example.unitytengxun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pay.api.APPayResponseInfo;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.tmgp.mklr.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Expected after a QQ answer with token types {1, 2} and values acc and pay: type 1 shows as
	 * accessToken and type 2 as payToken, beside the openId, pf and pfKey fixed by answer.
	 */
	private static final String QQ_LOGIN = "GameManager.onLoginSuccess({\"openId\":\"o1\",\"accessToken\":\"acc\","
			+ "\"payToken\":\"pay\",\"pf\":\"pf1\",\"pfKey\":\"k1\"})";
	/**
	 * Expected for the pay stub's fixed reply: resultCode, payState and provideState -1, with
	 * realSaveNum and payChannel left at their default 0.
	 */
	private static final String UNPAID = "支付sdk回调应用->resultCode:-1 resultMsg:not paid realSaveNum:0 payChannel:0"
			+ " payState:-1 provideState:-1";
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so init runs on an already
		// resumed activity.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		activity.registerMessageReceiver("GameManager");
		activity.init("qqId", "qqKey", "wxId", "wxKey", "offer", "test");
	}

	@After
	public void tearDown() {
		activity.unRegisterMessageReceiver("GameManager");
	}

	/** A platform's answer, as the stand-in sign-in reads it. */
	static Intent answer(int flag, int[] types, String... values) {
		// Types and values are parallel arrays read by index, so a null types array gives no
		// tokens. No expirations extra is put, so the stub sets each expiration to 0.
		return new Intent().putExtra(WGPlatform.FLAG, flag).putExtra(WGPlatform.OPEN_ID, "o1")
				.putExtra(WGPlatform.PF, "pf1").putExtra(WGPlatform.PF_KEY, "k1")
				.putExtra(WGPlatform.TOKEN_TYPES, types).putExtra(WGPlatform.TOKEN_VALUES, values);
	}

	private static List<String> logs(String tag) {
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	/**
	 * Platform code "1" asks for QQ; the success answer is then delivered to the running activity
	 * through newIntent.
	 */
	private void qqLogin(int[] types, String... values) {
		activity.login("1");
		controller.newIntent(answer(0, types, values));
	}

	@Test
	public void initHandsOnHallLaunchAndSetsUpPay() {
		// A launch from the hall already carries a full QQ answer, so init alone, with no login
		// call, must send the QQ sign-in message.
		Intent launch = answer(0, new int[] {1, 2}, "acc", "pay").putExtra(WGPlatform.FROM_HALL, true)
				.putExtra(WGPlatform.PLATFORM, 1);
		MainActivity fromHall = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		fromHall.init("qqId", "qqKey", "wxId", "wxKey", "offer", "release");
		assertEquals(Arrays.asList(QQ_LOGIN), logs("Unity"));
		assertTrue(logs("MSDK").contains("WGPlatform.Initialized qqAppId=qqId wxAppId=wxId offerId=offer"));
		// containsAll checks presence, not order; with env release, log enabling is expected both
		// on and off.
		assertTrue(logs("Midas").containsAll(Arrays.asList("AndroidPay.setOfferId offer", "AndroidPay.setScreenType 1",
				"AndroidPay.setLogEnable true", "AndroidPay.setEnv release", "AndroidPay.setLogEnable false")));
	}

	@Test
	public void qqLoginSendsPayToken() {
		qqLogin(new int[] {1, 2}, "acc", "pay");
		assertEquals(Arrays.asList(QQ_LOGIN), logs("Unity"));
	}

	@Test
	public void weChatLoginThroughWXEntryActivity() {
		// Code "2" is WeChat. Its answer arrives by starting WXEntryActivity, which must finish
		// itself, and there types 3 and 5 show as accessToken and refreshToken.
		activity.login("2");
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
				answer(0, new int[] {3, 5}, "acc", "refresh")).create().get();
		assertTrue(entry.isFinishing());
		assertEquals(Arrays.asList("GameManager.onLoginSuccess({\"openId\":\"o1\",\"accessToken\":\"acc\","
				+ "\"refreshToken\":\"refresh\",\"pf\":\"pf1\",\"pfKey\":\"k1\"})"), logs("Unity"));
	}

	@Test
	public void failureFlagIsOnlyLogged() {
		// Nonzero flags 1001 and 2002 carry no tokens; they must reach Unity never and only appear
		// in the log by name.
		activity.login("1");
		controller.newIntent(answer(1001, null));
		activity.login("2");
		controller.newIntent(answer(2002, null));
		assertEquals(0, logs("Unity").size());
		assertTrue(logs("unitysdk").containsAll(Arrays.asList("eFlag_QQ_UserCancel", "eFlag_WX_UserCancel")));
	}

	@Test
	public void answersGoToRegisteredObjectsOnly() {
		// A receiver registered and removed again gets nothing, and once GameManager is removed
		// the second sign-in is dropped, so exactly one message remains.
		activity.registerMessageReceiver("Hud");
		activity.unRegisterMessageReceiver("Hud");
		qqLogin(new int[] {1, 2}, "acc", "pay");
		activity.unRegisterMessageReceiver("GameManager");
		qqLogin(new int[] {1, 2}, "acc", "pay");
		assertEquals(Arrays.asList(QQ_LOGIN), logs("Unity"));
	}

	@Test
	public void lifecycleReachesSignInOnlyAfterInitAndNotOnFirstResume() {
		// Built without setup, so init comes before start and resume. Its first resume must not
		// forward, but the later pause and resume must. The second activity is never initialized:
		// only its destroy is expected to forward.
		ActivityController<MainActivity> inited = Robolectric.buildActivity(MainActivity.class).create();
		inited.get().init("qqId", "qqKey", "wxId", "wxKey", "offer", "test");
		inited.start().resume().pause().resume();
		Robolectric.buildActivity(MainActivity.class).setup().pause().resume().pause().destroy();
		List<String> forwarded = new ArrayList<String>();
		for (String msg : logs("MSDK")) {
			// Drops other MSDK lines such as Initialized and WGLogin, keeping only forwarded
			// lifecycle calls.
			if (msg.startsWith("WGPlatform.on")) {
				forwarded.add(msg);
			}
		}
		assertEquals(Arrays.asList("WGPlatform.onPause", "WGPlatform.onResume", "WGPlatform.onDestory"), forwarded);
		assertTrue(logs("Midas").contains("AndroidPay.Destory"));
	}

	@Test
	public void qqPayAsksWithPayTokenAndGetsUnpaidAnswer() {
		qqLogin(new int[] {1, 2}, "acc", "pay");
		// The pay token is non-empty here, so the pay stub replies unpaid instead of asking for
		// login. That reply is logged but must not reach Unity.
		activity.pay("9", "1", "60", true, 0);
		assertTrue(logs("Midas").contains(
				"LaunchSaveCurrencyView openId=o1 session=openid/kp_actoken zoneId=9 acctType=common saveValue=60"));
		assertTrue(logs("unitysdk").contains(UNPAID));
		assertEquals(Arrays.asList(QQ_LOGIN), logs("Unity"));
	}

	@Test
	public void qqPayWithoutPayTokenNeedsLogin() {
		// Without a type 2 token, the pay stub sees an empty user key and calls PayGameNeedLogin,
		// logged as the message below.
		qqLogin(new int[] {1}, "acc");
		activity.pay("9", "1", "60", true, 0);
		assertTrue(logs("unitysdk").contains("登录票据过期，请重新登录"));
	}

	@Test
	public void payBeforeLoginNeedsLogin() {
		activity.pay("9", "1", "60", true, 0);
		assertTrue(logs("unitysdk").contains("登录票据过期，请重新登录"));
	}

	@Test
	public void weChatPayUsesAccessTokenAndOtherAccountType() {
		activity.login("2");
		controller.newIntent(answer(0, new int[] {3}, "acc"));
		// Only an access token is given, yet the stub still replies unpaid rather than asking for
		// login. With "0" as account argument, the session is hy_gameid/wc_actoken and acctType
		// secrety.
		activity.pay("9", "0", "60", false, 0);
		assertTrue(logs("Midas").contains(
				"LaunchSaveCurrencyView openId=o1 session=hy_gameid/wc_actoken zoneId=9 acctType=secrety saveValue=60"));
		assertTrue(logs("unitysdk").contains(UNPAID));
	}

	@Test
	public void onlyAPaidAnswerSendsPaySuccess() {
		// First payState 1 alone, then resultCode 1 alone, then both 0: only the last call may
		// send onPaySuccess.
		APPayResponseInfo info = new APPayResponseInfo();
		info.payState = 1;
		activity.PayGameServiceCallBack(info);
		info.payState = 0;
		info.resultCode = 1;
		activity.PayGameServiceCallBack(info);
		info.resultCode = 0;
		activity.PayGameServiceCallBack(info);
		assertEquals(Arrays.asList("GameManager.onPaySuccess(onPaySuccess)"), logs("Unity"));
	}

	@Test
	public void toolBarShowsOnceThenGoes() {
		// The second call adds nothing because the stub finds its tagged view. runOnUiThread runs
		// at once, since the test runs on the main thread.
		activity.showToolBar();
		activity.showToolBar();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		assertEquals("QMi", ((TextView) content.getChildAt(0)).getText().toString());
		activity.hideToolBar();
		assertEquals(0, content.getChildCount());
	}
}
