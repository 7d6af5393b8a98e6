/*
 * Device registration form contract: exposes device id, plate number, phone, both passwords and
 * the service URL, accepts a service text, and reports success.
 */
package com.example.cloudcarnanny.view;

public interface IRegisterView {
    String getDeviceId_2();
    String getCarNum();
    String getPhone();
    String getPwd();
    String getRePwd();
    void setService(String service);
    void onRegisterSuccess();
    String getServiceUrl();
}
