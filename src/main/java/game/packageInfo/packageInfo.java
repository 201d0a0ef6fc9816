/*
 * Collects string settings in a static map and, on GetPackageConfig, sends them all as one JSON
 * object to the Lua global __onUserEvent on the GL thread. setCurrentActivity must come first, or
 * currentActivity is null and the call throws.
 */
package game.packageInfo;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

/**
 * Keeps the values that describe this package; Lua asks for them with GetPackageConfig.
 */
public class packageInfo {

	private static Cocos2dxActivity currentActivity;
	private static Map<String, String> values = new HashMap<String, String>();

	public static void setCurrentActivity(Cocos2dxActivity activity)
	{
		currentActivity = activity;
	}

	public static void SetValue(String key, String value)
	{
		values.put(key, value);
	}

	public static void GetPackageConfig()
	{
		// The JSON is built before the task is posted, so values set afterwards miss this event;
		// an empty map reaches Lua as {}.
		final String event = new JSONObject(values).toString();
		currentActivity.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("__onUserEvent", event);
			}
		});
	}
}
