/*
 * Password-change form contract: exposes the old and new password text and a way to clear the
 * inputs.
 */
package com.example.cloudcarnanny.view;

public interface IModifyPwdView {
	String getOldPwd();
	String getNewPwd();
	void clearEt();
}
