/*
 * Holds the answer to an app version check: a latest-version flag plus links for downloading the
 * new app, sharing it, a share QR code and a command file download. It is a plain bean with no
 * logic beyond getters, setters and toString, and it does not implement Serializable.
 */
package com.example.ZhongxingLib.entity;

/**
 * @describe: 当前APP版本实体类
 */
public class IsLastAppVersion {
    /**
     * An int flag, not a boolean; this class defines no values for it, and a new instance reads 0.
     */
    private int isLastest;//是否最新版
    private String downloadUrl;//APP新版下载地址
    private String shareLink;//分享地址
    private String shareQcode;//分享二维码
    private String command_downloadUrl;//指令文件下载地址

    public int getIsLastest() {
        return isLastest;
    }

    public void setIsLastest(int isLastest) {
        this.isLastest = isLastest;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareQcode() {
        return shareQcode;
    }

    public void setShareQcode(String shareQcode) {
        this.shareQcode = shareQcode;
    }

    public String getCommand_downloadUrl() {
        return command_downloadUrl;
    }

    public void setCommand_downloadUrl(String command_downloadUrl) {
        this.command_downloadUrl = command_downloadUrl;
    }

    @Override
    public String toString() {
        return "IsLastAppVersion{" +
                "isLastest=" + isLastest +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", shareLink='" + shareLink + '\'' +
                ", shareQcode='" + shareQcode + '\'' +
                ", command_downloadUrl='" + command_downloadUrl + '\'' +
                '}';
    }
}
