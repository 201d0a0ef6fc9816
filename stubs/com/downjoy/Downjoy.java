package com.downjoy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Stand-in for the Downjoy sign-in and payment SDK: plain dialogs, no server. Payment is never
 * made here, so Pay answers unpaid.
 */
public class Downjoy {

	private static Downjoy instance;
	private boolean paid;
	private LoginInfo loginInfo;
	private LogoutListener logoutListener;

	public static Downjoy getInstance()
	{
		if(instance == null)
			instance = new Downjoy();
		return instance;
	}

	public void showDownjoyIconAfterLogined(boolean show)
	{
	}

	public void setInitLocation(int location)
	{
	}

	public void setLogoutListener(LogoutListener listener)
	{
		logoutListener = listener;
	}

	public void openLoginDialog(Activity activity, final CallbackListener<LoginInfo> listener)
	{
		final EditText name = new EditText(activity);
		new AlertDialog.Builder(activity).setTitle("Login").setView(name)
			.setPositiveButton("Login", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(name.getText().length() == 0) {
						listener.callback(2001, new LoginInfo());
						return;
					}
					loginInfo = new LoginInfo(name.getText().toString());
					listener.callback(2000, loginInfo);
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.callback(2002, new LoginInfo());
				}
			}).show();
	}

	public void openMemberCenterDialog(Activity activity)
	{
		new AlertDialog.Builder(activity).setTitle("Member centre")
			.setMessage(loginInfo == null ? "Not logged in" : loginInfo.getUserName()).show();
	}

	public void logout(Context context)
	{
		if(loginInfo == null) {
			logoutListener.onLogoutError("Not logged in");
			return;
		}
		loginInfo = null;
		logoutListener.onLogoutSuccess();
	}

	public void openPaymentDialog(Activity activity, float money, String productName, String body, final String coOrderID,
			String extInfo, String serverId, String serverName, String charId, String charName, final CallbackListener<String> listener)
	{
		new AlertDialog.Builder(activity).setTitle(productName).setMessage(body + "\n" + money)
			.setPositiveButton("Pay", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.callback(paid ? 2000 : 2001, coOrderID);
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					listener.callback(2002, coOrderID);
				}
			}).show();
	}

	public void resume(Activity activity)
	{
	}

	public void pause()
	{
	}

	public void destroy()
	{
		instance = null;
	}
}
