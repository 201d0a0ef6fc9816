/*
 * Bridges a Cocos2d-x Lua game to the Downjoy SDK: Lua calls the static entry points, which hop
 * onto the Android UI thread and call instance methods that drive the SDK. Each SDK outcome
 * becomes a flat map of strings, serialized as a JSON object and passed by CallLua to the Lua
 * global __onUserEvent on the GL thread. The statics currentActivity and currentMain, set in
 * onCreate, are shared by every entry point. The SDK handle is created only by initDownJoy, so
 * initSDK must run before login, member center, logout or pay.
 */
package com.torsatra.sanguo.dangle;

import android.os.Bundle;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.LoginInfo;
import com.downjoy.LogoutListener;

import game.packageInfo.packageInfo;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.games.game_2;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class main extends game_2 {

	/**
	 * Created lazily in initDownJoy and set back to null in onDestroy; the null checks in login,
	 * pay and the lifecycle methods skip the SDK while it is absent.
	 */
	private Downjoy downjoy;
	
	/**
	 * Registered with the SDK in initDownJoy; both outcomes report a "logout" event and differ
	 * only in the result value.
	 */
	private LogoutListener mLogoutListener = new LogoutListener() {
			
		@Override
		public void onLogoutSuccess() {
			logoutSuccess();
		}
			
		@Override
		public void onLogoutError(String msg) {
			logoutFailed();
		}
		
	};
	
	/**
	 * Static so the static Lua-facing methods can reach the running activity; each onCreate
	 * overwrites both fields.
	 */
	private static Cocos2dxActivity currentActivity; 
	private static main currentMain;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores key/value pairs in packageInfo, among them this class's slash-separated path.
		packageInfo.setCurrentActivity(this);
		packageInfo.SetValue("result", "Success");
		packageInfo.SetValue("event", "GetPackageConfig");
		packageInfo.SetValue("PackageConfigName", "downjoy");
		packageInfo.SetValue("AndroidMethodPath", "com/torsatra/sanguo/dangle/main");
		currentActivity = this;
		currentMain = this;
	}
	
	/**
	 * Lua state is touched only on the GL thread, so the call is posted there; event is JSON text
	 * such as an object with event "logout" and result "Success".
	 */
	private static void CallLua(final String event)
	{
		currentActivity.runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				 Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__onUserEvent", event);
			}
		});
	}
	
	public void initDownJoy()
	{
		// Reuses the singleton on repeated calls, so a second initSDK re-applies the settings and
		// sends another initSDK event.
		if(downjoy == null)
			downjoy = Downjoy.getInstance();
        
		
		downjoy.showDownjoyIconAfterLogined(true) ;
		//悬浮图标初始位置
		downjoy.setInitLocation(4);
		downjoy.setLogoutListener(mLogoutListener);
		Map<String, String> notifyPackageInfoDic = new HashMap<String, String>();
		notifyPackageInfoDic.put("event", "initSDK");
		notifyPackageInfoDic.put("result", "Success");
		JSONObject json = new JSONObject(notifyPackageInfoDic);
		CallLua(json.toString());
	}
	
	public void downjoyLogin()
	{
		if(downjoy != null)
			downjoy.openLoginDialog(this, new CallbackListener<LoginInfo>(){
				@Override
				public void callback(int state, LoginInfo loginInfo) {					
					//登录成功
					if(state == 2000 && loginInfo != null){ 
						String umid = loginInfo.getUmid();					
						String username = loginInfo.getUserName();					
						String nickname = loginInfo.getNickName();				
						String token = loginInfo.getToken();				
						String checkTokenUrl = loginInfo.getCheckTokenUrl();
						
						Map<String, String> notifyPackageInfoDic = new HashMap<String, String>();
						notifyPackageInfoDic.put("event", "login");
						notifyPackageInfoDic.put("result", "Success");
						notifyPackageInfoDic.put("token", token);
						notifyPackageInfoDic.put("umid", umid);
						notifyPackageInfoDic.put("nickname", nickname);
						notifyPackageInfoDic.put("username", username);
						notifyPackageInfoDic.put("checkTokenUrl", checkTokenUrl);
						JSONObject json = new JSONObject(notifyPackageInfoDic);
						CallLua(json.toString());
					}else if(state == 2001 && loginInfo != null){ //登录失败
						loginFailed();
					}else if(state == 2002 && loginInfo != null){ //取消登录
						loginCancel();
					}
				}});
	
	}
	
	/**
	 * Reached on the UI thread through showPlatform and uses the handle that initDownJoy created.
	 */
	public void openMemberCenterDialog()
	{
		downjoy.openMemberCenterDialog(this);
	}
	
	public void logoutDownJoy()
	{
		downjoy.logout(this);
	}
	
	private void logoutFailed()
	{
		Map<String, String> notifyPackageInfoDic = new HashMap<String, String>();
		notifyPackageInfoDic.put("event", "logout");
		notifyPackageInfoDic.put("result", "Failed");
		JSONObject json = new JSONObject(notifyPackageInfoDic);
		CallLua(json.toString());
	}
	
	private void logoutSuccess()
	{
		Map<String, String> notifyPackageInfoDic = new HashMap<String, String>();
		notifyPackageInfoDic.put("event", "logout");
		notifyPackageInfoDic.put("result", "Success");
		JSONObject json = new JSONObject(notifyPackageInfoDic);
		CallLua(json.toString());
	}
	
	public static void loginCancel()
	{
		Map<String, String> notifyPackageInfoDic = new HashMap<String, String>();
		notifyPackageInfoDic.put("event", "login");
		notifyPackageInfoDic.put("result", "Cancel");
		JSONObject json = new JSONObject(notifyPackageInfoDic);
		CallLua(json.toString());
	}
	
	public static void loginFailed()
	{
		Map<String, String> notifyPackageInfoDic = new HashMap<String, String>();
		notifyPackageInfoDic.put("event", "login");
		notifyPackageInfoDic.put("result", "Failed");
		JSONObject json = new JSONObject(notifyPackageInfoDic);
		CallLua(json.toString());
	}
	
	/**
	 * Lua runs on the GL thread, so each static entry point posts its work to the UI thread, where
	 * the SDK dialogs are opened.
	 */
	public static void initSDK()
	{
		currentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				currentMain.initDownJoy();
			}
		});
	}
	
	public static void showLogin()
	{
		currentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				currentMain.downjoyLogin();
			}
		});
	}
	
	public static void showPlatform()
	{
		currentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				currentMain.openMemberCenterDialog();
			}
		});
	}
	
	public static void showlogout()
	{
		currentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				currentMain.logoutDownJoy();
			}
		});
	}
	
	public void downjoyPay(String money, String productName, String body, String coOrderID, String serverName, String charName)
	{
		// money is parsed as a float, so "6.00" becomes 6.0f before it reaches the payment dialog.
		if(downjoy != null)
			downjoy.openPaymentDialog(this, Float.parseFloat(money), productName, body, coOrderID, "", "1", serverName, "1", charName, new CallbackListener<String>(){					

			@Override
			public void callback(int state, String pay){
				//充值成功
				if(state == 2000){ 
					Map<String, String> notifyPackageInfoDic = new HashMap<String, String>();
					notifyPackageInfoDic.put("event", "pay");
					notifyPackageInfoDic.put("result", "Success");
					JSONObject json = new JSONObject(notifyPackageInfoDic);
					CallLua(json.toString());	
				}else if (state == 2001){ //充值失败
					Map<String, String> notifyPackageInfoDic = new HashMap<String, String>();
					notifyPackageInfoDic.put("event", "pay");
					notifyPackageInfoDic.put("result", "Failed");
					JSONObject json = new JSONObject(notifyPackageInfoDic);
					CallLua(json.toString());
				}else if(state == 2002) { //取消充值
					Map<String, String> notifyPackageInfoDic = new HashMap<String, String>();
					notifyPackageInfoDic.put("event", "pay");
					notifyPackageInfoDic.put("result", "Cancel");
					JSONObject json = new JSONObject(notifyPackageInfoDic);
					CallLua(json.toString());
				}

			}});
	}
	
	/**
	 * Parameters are final so the Runnable can capture them for the UI-thread call.
	 */
	public static void pay(final String money, final String productName, final String body, final String coOrderID, final String serverName, final String charName)
	{
		currentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				currentMain.downjoyPay(money, productName, body, coOrderID, serverName, charName);	
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// downjoy stays null until initSDK runs, so lifecycle forwarding starts only after init.
		if(downjoy != null)
			downjoy.resume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(downjoy != null)
			downjoy.pause();
	}
	
	@Override 
	public void onDestroy() {
		super.onDestroy();
		if(downjoy != null) 
		{
			downjoy.destroy();
			// Clearing the field makes later lifecycle callbacks skip the destroyed SDK.
			downjoy = null;
		}
	}
}
