/*
 * Account registration form contract: exposes username, phone, verification code and both password
 * entries, then reports success.
 */
package com.example.cloudcarnanny.view;

public interface IRegisterCloudView {
    String getUsername();
    String getPhoneNum();
    String getVerifyMessage();
    String getPwd();
    String getRePwd();
    void registerSuccess();
}
