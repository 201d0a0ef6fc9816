/*
 * Robolectric tests that launch the app and drive main's static calls, reading each message sent
 * to Lua back from the log lines tagged Lua. Dialogs are answered by clicking the latest
 * AlertDialog, and the Downjoy singleton is dropped after every test so no login, paid flag or
 * init carries over.
 */
package com.torsatra.sanguo.dangle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.downjoy.Downjoy;

import game.packageInfo.packageInfo;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Builds whatever class the package's launch intent names, through setup(), which takes it
	 * through create, start and resume; asSubclass throws if that class is not an Activity.
	 */
	static ActivityController<? extends Activity> start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
	}

	static void press(int button)
	{
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// AlertDialog hands a button click to its listener through a Handler message, so the main
		// looper is idled before the callback runs and the log can be read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void login(String name)
	{
		// The dialog's view is cast to EditText because the Downjoy login dialog uses the name
		// field as its whole view.
		main.showLogin();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(name);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	static List<ShadowLog.LogItem> lua()
	{
		return ShadowLog.getLogsForTag("Lua");
	}

	static JSONObject last() throws Exception
	{
		// The newest call's message is the function name, a space and the JSON argument, so the
		// text after the first space is parsed.
		String call = lua().get(lua().size() - 1).msg;
		assertTrue(call.startsWith("__onUserEvent "));
		return new JSONObject(call.substring(call.indexOf(' ') + 1));
	}

	static void expect(String event, String result) throws Exception
	{
		// Event and result are joined so one failure message shows both, for example "pay Failed".
		assertEquals(event + " " + result, last().getString("event") + " " + last().getString("result"));
	}

	@After
	public void dropSdk()
	{
		// destroy clears Downjoy's static instance, so the next test's getInstance builds a fresh
		// one.
		Downjoy.getInstance().destroy();
	}

	@Test
	public void launcherStartsMainAndPackageConfigReachesLua() throws Exception
	{
		assertTrue(start().get() instanceof main);
		packageInfo.GetPackageConfig();
		expect("GetPackageConfig", "Success");
		assertEquals("downjoy", last().getString("PackageConfigName"));
		assertEquals("com/torsatra/sanguo/dangle/main", last().getString("AndroidMethodPath"));
	}

	@Test
	public void initSDK() throws Exception
	{
		start();
		main.initSDK();
		expect("initSDK", "Success");
	}

	@Test
	public void login() throws Exception
	{
		start();
		main.showLogin();
		// Before initSDK, showLogin must send nothing to Lua.
		assertTrue(lua().isEmpty());
		main.initSDK();
		login("player");
		expect("login", "Success");
		assertEquals("player", last().getString("username"));
		assertTrue(last().getString("token").length() > 0);
		// An empty name makes the login dialog answer state 2001, which Lua is expected to see as
		// Failed.
		login("");
		expect("login", "Failed");
		main.showLogin();
		press(AlertDialog.BUTTON_NEGATIVE);
		expect("login", "Cancel");
	}

	@Test
	public void memberCentreShowsWhoIsLoggedIn() throws Exception
	{
		start();
		main.initSDK();
		login("player");
		main.showPlatform();
		assertEquals("player", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void logout() throws Exception
	{
		start();
		main.initSDK();
		// Nobody is logged in yet, so Downjoy calls onLogoutError.
		main.showlogout();
		expect("logout", "Failed");
		login("player");
		main.showlogout();
		expect("logout", "Success");
	}

	@Test
	public void pay() throws Exception
	{
		start();
		main.pay("6", "Gold", "60 gold", "order-1", "Server 1", "Hero");
		assertTrue(lua().isEmpty());
		main.initSDK();
		main.pay("6", "Gold", "60 gold", "order-1", "Server 1", "Hero");
		press(AlertDialog.BUTTON_POSITIVE);
		expect("pay", "Failed");
		main.pay("6", "Gold", "60 gold", "order-2", "Server 1", "Hero");
		press(AlertDialog.BUTTON_NEGATIVE);
		expect("pay", "Cancel");
		// The Pay button reports 2000 only when Downjoy's private paid flag is true, and nothing
		// here sets it, so it is forced by reflection.
		Field paid = Downjoy.class.getDeclaredField("paid");
		paid.setAccessible(true);
		paid.set(Downjoy.getInstance(), true);
		main.pay("6", "Gold", "60 gold", "order-3", "Server 1", "Hero");
		press(AlertDialog.BUTTON_POSITIVE);
		expect("pay", "Success");
	}

	@Test
	public void destroyDropsTheSdkUntilInitSDK() throws Exception
	{
		ActivityController<? extends Activity> app = start();
		main.initSDK();
		app.pause().resume().pause().stop().destroy();
		main.pay("6", "Gold", "60 gold", "order-1", "Server 1", "Hero");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Exactly one Lua call, the initSDK from before destroy: the pay after destroy showed no
		// dialog and sent nothing.
		assertEquals(1, lua().size());
		main.initSDK();
		expect("initSDK", "Success");
		main.pay("6", "Gold", "60 gold", "order-2", "Server 1", "Hero");
		press(AlertDialog.BUTTON_POSITIVE);
		expect("pay", "Failed");
	}
}
