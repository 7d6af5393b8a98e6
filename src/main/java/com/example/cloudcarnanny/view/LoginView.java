package com.example.cloudcarnanny.view;

import android.content.Context;

public interface LoginView {

	/**
	 * 得到上下文
	 * 
	 * @return
	 */
	Context getContext();

	/**
	 * 得到输入的用户名
	 * 
	 * @return
	 */
	String getUserName();

	/**
	 * 得到输入的密码
	 * 
	 * @return
	 */
	String getPwd();

	/**
	 * 跳转到主界面
	 */
	void goToMainUI();

	/**
	 * 设置用户名
	 * 
	 * @param userName
	 */
	void setUserName(String userName);

	/**
	 * 设置密码
	 * 
	 * @param password
	 */
	void setPwd(String password);

	/**
	 * 设置服务地址
	 * 
	 * @param services
	 */
	void setServices(String services);
}
