package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x Lua bridge: there is no Lua state here, so each call is logged under
 * the tag "Lua" as the function's name, a space and its argument.
 */
public class Cocos2dxLuaJavaBridge {

	/**
	 * Cocos2d-x declares this native, returning an int; here it only logs.
	 */
	public static void callLuaGlobalFunctionWithString(String function, String value)
	{
		Log.i("Lua", function + " " + value);
	}
}
