/*
 * Login form contract: reads and writes the username and password fields, and receives the User on
 * success.
 */
package com.example.cloudcarnanny.view;

import com.example.ZhongxingLib.entity.User;

public interface ILoginView {

	String getUsername();
	String getPwd();
	void setUserName(String userName);
	void setPwd(String pwd);
	void onSuccess(User user);
}
