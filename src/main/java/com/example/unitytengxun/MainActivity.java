/*
 * Bridges a Unity game to a QQ/WeChat login platform (WGPlatform), a currency-purchase payment
 * service and a floating toolbar. Unity calls the public methods, and results go back through
 * UnitySendMessage. init must run first: it queues setup on the UI thread, installs the login
 * observer, and sets isInited once payment is configured. login records which platform was chosen,
 * the observer stores openId, pf, pfKey and tokens from a successful login, and pay reads those
 * fields to open the purchase view. Login and payment results reach every game object registered
 * through registerMessageReceiver.
 */
package com.example.unitytengxun;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pay.AndroidPay;
import com.pay.api.APPayGameService;
import com.pay.api.APPayResponseInfo;
import com.pay.api.IAPPayGameServiceCallBack;
import com.pay.api.IAPPayOpenServiceCallBack;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.msdk.tools.Logger;
import com.tencent.qqgamemi.QmiSdkApi;
import com.tencent.tmgp.mklr.R;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity implements IAPPayGameServiceCallBack,IAPPayOpenServiceCallBack{
	//是否是第一次onResume调用
	private boolean isFirst=true;
	//是否已经初始化
	private boolean isInited=false;
	
	// login context
	private String openId;
	private String pf;
	private String pfKey;
	private String accessToken="";
	/**
	 * Filled only by a QQ login; a WeChat login leaves whatever value an earlier QQ login stored
	 * here.
	 */
	private String payToken="";
	private String loginType; // used by pay
	
	private static String TAG="unitysdk";
	
	/**
	 * Static, so registrations are shared by every instance of this activity and outlive its
	 * recreation; as a set, registering the same name twice still delivers each message once.
	 */
	private static HashSet<String> gameObjects = new HashSet<String>();
	
	@Override
	 protected void onCreate(Bundle savedInstanceState) { 	
		 super.onCreate(savedInstanceState);
		 	Log.d(TAG,"tengxun main activity created...");
			isFirst = true;
			isInited=false;
			
	} 
	/**
	 * Returns at once, because setup runs later on the UI thread, so isInited stays false until
	 * that runnable finishes. evn must be non-null since it is compared with equals; values other
	 * than "release" or "test" leave the payment log setting untouched.
	 */
	public void init(String qqAppId,String qqAppKey,String wxAppId,String wxAppKey,String offerId,String evn){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MsdkBaseInfo msdkInfo = new MsdkBaseInfo();
				msdkInfo.qqAppId = qqAppId; 
				msdkInfo.qqAppKey = qqAppKey; 
				msdkInfo.wxAppId = wxAppId; 
				msdkInfo.wxAppKey = wxAppKey; 
				msdkInfo.offerId = offerId; 
				// 初始化WGPlatform
				WGPlatform.Initialized(MainActivity.this, msdkInfo);
				 WGPlatform.WGSetPermission(16777215);
	 
				// 设置observer
				WGPlatform.WGSetObserver(new WGPlatformObserver() {
					@Override
					public void OnLoginNotify(LoginRet loginRet) {
						Log.d(TAG,"ret.flag-->"+loginRet.flag+" loginRet.platform-->"+loginRet.platform);
						if (loginRet.platform == EPlatform.ePlatform_QQ.val()) {
							switch (loginRet.flag) {
							case 0: {
								openId = loginRet.open_id;
								pf = loginRet.pf;
								pfKey = loginRet.pf_key;
								// Every token is checked, so for a repeated type the last one
								// wins; type 1 fills accessToken, type 2 fills payToken, and a
								// type that is absent leaves the earlier value in place.
								for (int i = 0; i < loginRet.token.size(); i++) {
									if (loginRet.token.get(i).type == 1)
									{
										accessToken = loginRet.token.get(i).value;
									}
									else if (loginRet.token.get(i).type == 2)
									{
										payToken = loginRet.token.get(i).value;
									}
								}
								// A JSONException is only printed, so Unity still receives
								// onLoginSuccess with whatever keys were added before the failure.
								JSONObject json = new JSONObject();
								try {
									json.put("openId",openId);
									json.put("accessToken",accessToken);
									json.put("payToken",payToken);
									json.put("pf",pf);
									json.put("pfKey",pfKey);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								sendMessageToU3d("onLoginSuccess",json.toString());
								Log.d(TAG,"openId-->"+openId+" pf-->"+pf);
								break;
							}
							// Failure flags are only logged and Unity gets no message, so the game
							// never hears that this login attempt ended.
							case 1000: {
								Log.d(TAG,"eFlag_QQ_NoAcessToken");
								
								break;
							}
							case 1001: {
								Log.d(TAG,"eFlag_QQ_UserCancel");
								break;
							}
							case 1002: {
								Log.d(TAG,"eFlag_QQ_LoginFail");
								break;
							}
							case 1003: {
								Log.d(TAG,"eFlag_QQ_NetworkErr");
								break;
							}
							case 1004: {
								Log.d(TAG,"eFlag_QQ_NotInstall");
								break;
							}
							case 1005: {
								Log.d(TAG,"eFlag_QQ_NotSupportApi");
								break;
							}
							default: {
								break;
							}
							}
						} else if (loginRet.platform == EPlatform.ePlatform_Weixin.val()) {
							
							switch (loginRet.flag) {
							case 0: {
								openId = loginRet.open_id;
								pf = loginRet.pf;
								pfKey = loginRet.pf_key;
								String wxRefreshToken = "";
								long wxAccessTokenExpire = 0;
								long wxRefreshTokenExpire = 0;
								// Type 3 replaces the shared accessToken, and type 5 is kept only
								// locally for the Unity payload; both expirations are used only in
								// the log line.
								for (TokenRet tr : loginRet.token) {
									switch (tr.type) {
									case 3:
										accessToken = tr.value;
										wxAccessTokenExpire = tr.expiration;
										break;
									case 5:
										wxRefreshToken = tr.value;
										wxRefreshTokenExpire = tr.expiration;
										break;
									default:
										break;
									}
								}
								// Unlike the QQ payload, this one carries refreshToken instead of
								// payToken.
								JSONObject json = new JSONObject();
								try {
									json.put("openId",openId);
									json.put("accessToken",accessToken);
									json.put("refreshToken",wxRefreshToken);
									json.put("pf",pf);
									json.put("pfKey",pfKey);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								sendMessageToU3d("onLoginSuccess",json.toString());
								Log.d(TAG,"openId-->"+openId+" pf-->"+pf+" wxAccessTokenExpire-->"+wxAccessTokenExpire+" wxRefreshTokenExpire-->"+wxRefreshTokenExpire);
								break;
							}
							case 2000: {
								Log.d(TAG,"eFlag_WX_NotInstall");
								break;
							}
							case 2001: {
								Log.d(TAG,"eFlag_WX_NotSupportApi");
								break;
							}
							case 2002: {
								Log.d(TAG,"eFlag_WX_UserCancel");
								break;
							}
							case 2004: {
								Log.d(TAG,"eFlag_WX_LoginFail");
								break;
							}
							case -2: {
								Log.d(TAG,"eFlag_Local_Invalid");
								break;
							}
							default:
								break;
							}
						}
					}
	
					@Override
					public void OnShareNotify(ShareRet ret) {
					}
					
					@Override
					public void OnWakeupNotify(WakeupRet ret) {
					}
		
					@Override
					public String OnCrashExtMessageNotify() {
						return null;
					}
		
					@Override
					public void OnFeedbackNotify(int flag, String content) {
						
					}
		
					@Override
					public void OnRelationNotify(RelationRet ret) {
						
					}

					@Override
					public void OnLocationNotify(RelationRet ret) {
						
					}
				});
	
				// 接收来自微信等第三方大厅带起游戏时带的参数
				 if (WGPlatform.wakeUpFromHall(MainActivity.this.getIntent())) {
				 Logger.d("LoginPlatform is Hall");
				 Logger.d(MainActivity.this.getIntent());
				 WGPlatform.handleCallback(MainActivity.this.getIntent());
				
				} else {
				 Logger.d("LoginPlatform is not Hall");
				 Logger.d(MainActivity.this.getIntent());
				 WGPlatform.handleCallback(MainActivity.this.getIntent());
				}
				
				//支付
				AndroidPay.Initialize(MainActivity.this); 
				AndroidPay.setOfferId(offerId);
				AndroidPay.setEnv(evn);
				AndroidPay.setScreenType(1);
				if(evn.equals("release")){
					AndroidPay.setLogEnable(false);
				}else if(evn.equals("test")){
					AndroidPay.setLogEnable(true);
				}
				
				isInited=true;
				Log.d(TAG,"tengxun init："+"qqAppId-->"+qqAppId+" wxAppId-->"+wxAppId+" offerId-->"+offerId+" evn-->"+evn);
			}
		});
	}
	
	/**
	 * Runs on the caller's thread, unlike init and pay. type must be non-null; any value other
	 * than "1" or "2" starts no login yet still becomes loginType, which later makes pay send
	 * empty session fields.
	 */
	public void login(String type){ //  1(QQ),2(WeChat)
			if(type.equals("1")){
				WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
			}
			else if(type.equals("2")){
				WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
			}
			loginType=type;
			Log.d(TAG,"tengxun login-->type:"+type);
	}
	
	public void pay(String zoneId,String acctType,String saveValue,boolean isCanChange,int gameCoinResId){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String sessionId="";
				String sessionType="";
				String userKey="";
				
				// 调用米大师拉起支付界面
				if("1".equals(loginType)){
					// qq的
					sessionId = "openid";
					sessionType = "kp_actoken";
					userKey =payToken;
				}else if("2".equals(loginType)){
					// 微信的
					sessionId = "hy_gameid";
					sessionType = "wc_actoken";
					userKey =accessToken;
				}
				
				// the passed gameCoinResId is ignored; the bundled icon is always used
				int coinIconResId = R.drawable.qmi_ic_me_dialog_enter;
				String acctTypeFinal=""; 
				// acctType must be non-null; "1" maps to "common" and every other value, including
				// "2", maps to "secrety".
				if(acctType.equals("1")){
					acctTypeFinal="common";
				}else{
					acctTypeFinal="secrety";
				}
				// Registering this activity as the delegate on each call routes the purchase
				// outcome to PayGameServiceCallBack.
				APPayGameService.SetDelegate(MainActivity.this);
				APPayGameService.LaunchSaveCurrencyView(openId, userKey, sessionId, sessionType, 
						zoneId, pf, pfKey, acctTypeFinal, saveValue, isCanChange, coinIconResId);
				
				Log.d(TAG,"tengxun pay-->zoneId:"+zoneId+" acctType:"+acctType+" saveValue:"+saveValue+" isCanChange:"+isCanChange+" gameCoinResId:"+coinIconResId+" openId:"+openId+" sessionId:"+sessionId+" sessionType:"+sessionType);
			}
		});
		
	}
	
    public void showToolBar(){
    	QmiSdkApi.showQMi(this,"Android");
    }
    
    public void hideToolBar(){
    	QmiSdkApi.hideQMi(this);
    }
    
	@Override
	protected void onNewIntent(Intent intent) {
		Logger.d("onNewIntent");
		super.onNewIntent(intent);
		// 接收来自微信等第三方大厅带起游戏时带的参数
		if (WGPlatform.wakeUpFromHall(intent)) {
			Logger.d("LoginPlatform is Hall");
			Logger.d(intent);
			WGPlatform.handleCallback(intent);

		} else {
			Logger.d("LoginPlatform is not Hall");
			Logger.d(intent);
			WGPlatform.handleCallback(intent);
		}
	}

	@Override
	public void PayOpenServiceNeedLogin() {
		Log.d(TAG,"登录票据过期，请重新登录");
	}
	@Override
	public void PayOpenServiceCallBack(APPayResponseInfo payResponseInfo) {
		Log.d(TAG,"包月支付sdk回调应用");
	}
	@Override
	public void PayGameNeedLogin() {
		Log.d(TAG,"登录票据过期，请重新登录");
	}
	@Override
	public void PayGameServiceCallBack(APPayResponseInfo payResponseInfo) {
		Log.d(TAG,"支付sdk回调应用->resultCode:"+payResponseInfo.resultCode+" resultMsg:"+payResponseInfo.resultMsg+" realSaveNum:"+payResponseInfo.realSaveNum+" payChannel:"+payResponseInfo.payChannel+" payState:"+payResponseInfo.payState+" provideState:"+payResponseInfo.provideState);
		// Unity is notified only when resultCode and payState are both 0, and the payload is the
		// fixed text onPaySuccess; every other outcome is only logged.
		if(payResponseInfo.resultCode==0){
			if(payResponseInfo.payState == 0){
				sendMessageToU3d("onPaySuccess","onPaySuccess");
				Log.d(TAG,"onPaySuccess");
			}
		}
	}

	 @Override
	protected void onPause() {
		super.onPause();
		// Guarded because Unity may not have called init yet, or its runnable may still be queued.
		if(isInited){
			WGPlatform.onPause();
		}
		Log.d(TAG,"onPause");
	}

	 @Override
	protected void onResume() {
		super.onResume();
		// The first resume, which follows onCreate before Unity can call init, is never forwarded
		// and only clears isFirst. Later resumes forward only once isInited is true, for example
		// on returning from the payment view.
		if(!isFirst&&isInited){
			WGPlatform.onResume();
		}else{
			isFirst=false;
		}
		Log.d(TAG,"onResume");
	}

	 @Override
	protected void onDestroy() {
		super.onDestroy();
		WGPlatform.onDestory(this);
		AndroidPay.Destory();
		Log.d(TAG,"onDestory");
	}

	private void sendMessageToU3d(String functionName,String message) {
		// With no registered receivers the message is dropped without notice; otherwise each name
		// receives functionName with the same message.
		for (String go : gameObjects) {
			UnityPlayer.UnitySendMessage(go, functionName, message);
		}
	}

	public void registerMessageReceiver(String gameObjectName) {
		gameObjects.add(gameObjectName);
	}

	/**
	 * Removing a name that was never registered has no effect.
	 */
	public void unRegisterMessageReceiver(String gameObjectName) {
		gameObjects.remove(gameObjectName);
	}
	
}
