package com.example.unitytengxun;

import com.tencent.tmgp.mklr.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the game's scripts, calling MainActivity in a game's order, and hands in QQ's and
 * WeChat's answers. Run with: mvn -q test -Dtest=UnityExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	@Test
	public void playTheGame() {
		ShadowLog.stream = System.out;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity game = controller.get();
		game.registerMessageReceiver("GameManager");
		game.init("qqAppId", "qqAppKey", "wxAppId", "wxAppKey", "offerId", "test");

		game.login("1");
		controller.newIntent(MainActivityTest.answer(0, new int[] {1, 2}, "qqAccessToken", "qqPayToken"));
		game.pay("1", "1", "60", true, 0);

		game.login("2");
		Robolectric.buildActivity(WXEntryActivity.class,
				MainActivityTest.answer(0, new int[] {3, 5}, "wxAccessToken", "wxRefreshToken")).create();

		game.showToolBar();
		game.hideToolBar();
		game.unRegisterMessageReceiver("GameManager");
	}
}
