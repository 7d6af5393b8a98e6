/*
 * Describes a saved login: user name, password, user id, server address, name and prefix, a key
 * string, login type, and the remember-password and auto-login flags. It extends SugarRecord, so
 * each @Column annotation maps a field to a database column of that name. The full constructor
 * fills the fields and then hands the instance to LoginUtils.saveLogin with the given Context. The
 * empty constructor sets nothing and does not make that call. Getters and setters only touch the
 * fields.
 */
package com.example.ZhongxingLib.entity;

import android.content.Context;

import com.example.ZhongxingLib.utils.LoginUtils;
import com.orm.SugarRecord;
import com.orm.dsl.Column;

import java.io.Serializable;

public class User extends SugarRecord implements Serializable {
    @Column(name = "userName")
    private String userName;//登录名称
    @Column(name = "psw")
    private String psw;//登录密码
    @Column(name = "userId")
    private String userId;//用户id
    @Column(name = "serviceUrl")
    private String serviceUrl;//url地址
    @Column(name = "serviceName")
    private String serviceName;//服务器
    @Column(name = "mds")
    private String mds;//密钥
    @Column(name = "serverPrefix")
    private String serverPrefix;//服务器缩写
    @Column(name = "loginType")
    private String loginType;   //登录类型
    /**
     * Neither constructor sets this, and the class has no getter or setter for it, so a newly
     * constructed instance holds null here.
     */
    @Column(name = "accountType")
    private String accountType; //账号类型
    @Column(name = "isSaved")
    private boolean isSaved;//是否记住密码
    @Column(name = "isAuto")
    private boolean isAuto;//是否自动登录

    /**
     * Sugar ORM builds records through a no-argument constructor; this one leaves every field null
     * or false and saves nothing.
     */
    public User() {
    }

    /**
     * context is used only for the saveLogin call. The fields are assigned first and the call
     * comes last, so it receives a fully populated object; moving the call earlier would pass
     * nulls for the later fields.
     */
    public User(Context context, String userId, String userName, String psw, String serviceUrl, String serviceName, String mds, String serverPrefix, String loginType, boolean isAuto, boolean isSaved) {
        this.userName = userName;
        this.psw = psw;
        this.userId = userId;
        this.serviceUrl = serviceUrl;
        this.serviceName = serviceName;
        this.mds = mds;
        this.serverPrefix = serverPrefix;
        this.loginType = loginType;
        this.isAuto = isAuto;
        this.isSaved = isSaved;
        LoginUtils.saveLogin(context, this);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getMds() {
        return mds;
    }

    public void setMds(String mds) {
        this.mds = mds;
    }

    public String getServerPrefix() {
        return serverPrefix;
    }

    public void setServerPrefix(String serverPrefix) {
        this.serverPrefix = serverPrefix;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    /**
     * The boolean accessors drop the "is" prefix in the setter: isAuto pairs with setAuto, and
     * isSaved pairs with setSaved.
     */
    public boolean isAuto() {
        return isAuto;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }

    @Override
    public String toString() {
        return "User{" +
                "userName='" + userName + '\'' +
                ", psw='" + psw + '\'' +
                ", userId='" + userId + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", serviceUrl='" + serviceUrl + '\'' +
                ", mds='" + mds + '\'' +
                ", serverPrefix='" + serverPrefix + '\'' +
                ", loginType='" + loginType + '\'' +
                ", isSaved=" + isSaved +
                ", isAuto=" + isAuto +
                '}';
    }
}
