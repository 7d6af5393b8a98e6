/*
 * Holds the phone, password and repeated password of a back-end registration or password reset;
 * repwd can be set but has no getter in this class.
 */
package com.example.ZhongxingLib.entity.cloudcarnanny;

/**
 * 后台注册、重置密码的表单
 */
public class RegistersCloud {
    private String phone;
    private String pwd;
    private String repwd;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setRepwd(String repwd) {
        this.repwd = repwd;
    }
}
