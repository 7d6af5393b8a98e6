/*
 * Password reset form contract: exposes username, phone, verification code and both new password
 * entries, then reports success.
 */
package com.example.cloudcarnanny.view;

public interface IResetPwdCloudView {
    String getUsername();
    String getPhoneNum();
    String getVerificationCode();
    String getPwd();
    String getRePwd();
    void resetPwdSuccess();
}
