package com.example.DXSocketLib;

/**
 * 推送登录身份: the account that logs in to the push service (XNService), see Util.UserLogin
 */
public class Push {
	String serverPrefix; // 服务器缩写
	String userName;
	String password;

	public Push(String serverPrefix, String userName, String password) {
		this.serverPrefix = serverPrefix;
		this.userName = userName;
		this.password = password;
	}
}
