package com.downjoy;

import java.util.UUID;

/**
 * Stand-in for the Downjoy SDK's login result, made from the account name typed in the login
 * dialog; blank when nobody logged in.
 */
public class LoginInfo {

	private String umid = "";
	private String userName = "";
	private String token = "";
	private String checkTokenUrl = "";

	LoginInfo()
	{
	}

	LoginInfo(String name)
	{
		umid = UUID.nameUUIDFromBytes(name.getBytes()).toString();
		userName = name;
		token = UUID.randomUUID().toString();
		checkTokenUrl = "http://localhost/checkToken";
	}

	public String getUmid()
	{
		return umid;
	}

	public String getUserName()
	{
		return userName;
	}

	public String getNickName()
	{
		return userName;
	}

	public String getToken()
	{
		return token;
	}

	public String getCheckTokenUrl()
	{
		return checkTokenUrl;
	}
}
