/*
 * Describes one selectable server by its URL, prefix and display name; the fields have getters
 * here and no setters.
 */
package com.example.ZhongxingLib.entity;

/**
 * 可选的服务器（平台）
 */
public class Services {
    private String serverURL;//服务地址，以/结尾
    private String serverPrefix;//服务前缀
    private String describe_en;//显示名称

    public String getServerURL() {
        return serverURL;
    }

    public String getServerPrefix() {
        return serverPrefix;
    }

    public String getDescribe_en() {
        return describe_en;
    }
}
