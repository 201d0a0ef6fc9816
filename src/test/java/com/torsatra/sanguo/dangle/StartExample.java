/*
 * Uses MainTest's helpers, so it shares their launcher lookup and dialog clicks, and asserts
 * nothing. The pay dialog's Pay button is clicked once, then every logged Lua call goes to
 * standard output in order.
 */
package com.torsatra.sanguo.dangle;

import android.app.AlertDialog;

import game.packageInfo.packageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the Lua layer's part: starts the app and calls each entry point, printing what reaches Lua.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception
	{
		MainTest.start();
		packageInfo.GetPackageConfig();
		main.initSDK();
		MainTest.login("player");
		main.showPlatform();
		main.pay("6", "Gold", "60 gold", "order-1", "Server 1", "Hero");
		MainTest.press(AlertDialog.BUTTON_POSITIVE);
		main.showlogout();
		for (ShadowLog.LogItem call : MainTest.lua())
			System.out.println(call.msg);
	}
}
