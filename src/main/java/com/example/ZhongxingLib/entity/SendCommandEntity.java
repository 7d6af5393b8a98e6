/*
 * Tracks one command sent to a device, combining the request with its result. The constructor
 * fills the request side: device id, command, parameter, password and send time. The result side
 * (command number, status and the two messages) stays null or false until the caller copies in the
 * response through the setters. It is Serializable and has no no-argument constructor, so every
 * instance starts from the five request values.
 */
package com.example.ZhongxingLib.entity;

import java.io.Serializable;

/**
 * @describe: 发送指令返回实体类
 */
public class SendCommandEntity implements Serializable {
    private String macid;//车辆macid
    private String cmd;//指令
    private String param;//参数
    private String pwd;//指令密码
    private String sendTime;//API请求发送的时间
    /**
     * Left null by the constructor; it is known only after the response is applied.
     */
    private String CmdNo;//指令编号
    /**
     * Defaults to false, so an entity read before setStatus is called looks like a failed send.
     */
    private boolean Status;//当前指令发送状态（true：发送成功；false：发送失败；）
    private String ReturnMsg;//状态(返回当前指令的状态)
    private String ResponseMsg;//返回指令提示信息

    /**
     * Stores the arguments as given, with no null or format checks.
     */
    public SendCommandEntity(String macid, String cmd, String param, String pwd, String sendTime) {
        this.macid = macid;
        this.cmd = cmd;
        this.param = param;
        this.pwd = pwd;
        this.sendTime = sendTime;
    }

    public String getMacid() {
        return macid;
    }

    public void setMacid(String macid) {
        this.macid = macid;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getCmdNo() {
        return CmdNo;
    }

    public void setCmdNo(String cmdNo) {
        CmdNo = cmdNo;
    }

    /**
     * The boolean getter is named isStatus after the field, not getStatus.
     */
    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    public String getReturnMsg() {
        return ReturnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        ReturnMsg = returnMsg;
    }

    public String getResponseMsg() {
        return ResponseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        ResponseMsg = responseMsg;
    }

    @Override
    public String toString() {
        return "SendCommandEntity{" +
                "macid='" + macid + '\'' +
                ", cmd='" + cmd + '\'' +
                ", param='" + param + '\'' +
                ", pwd='" + pwd + '\'' +
                ", sendTime='" + sendTime + '\'' +
                ", CmdNo='" + CmdNo + '\'' +
                ", Status=" + Status +
                ", ReturnMsg='" + ReturnMsg + '\'' +
                ", ResponseMsg='" + ResponseMsg + '\'' +
                '}';
    }
}
