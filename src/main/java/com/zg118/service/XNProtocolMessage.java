/*
 * Plain data holders for protocol message bodies, plus XNAppInfo, which parses and rebuilds a
 * comma-separated app description. XNAppInfo(Context, String) and toString use the same field
 * order.
 */
package com.zg118.service;

import android.content.Context;
import android.util.Log;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 协议消息结构包
 */
public class XNProtocolMessage {
	/**
	 * 注册用户应用服务标识
	 */
	public static class XNLoginData {

		public String User; // 用户账号
		public String Pass; // 用户密码
	}
	public static class XNTerminalData {

		public byte[] Source; // 来源设备号
		public byte[] Target; // 目标设备号或短信
		public byte[] Message; // 留言短信
	}
	/**
	 * 文字传输数据结构
	 */
	public static class XNMessageData {
		public byte[] Source; // 用户账号
		public byte[] Target; // 目标账号
		public int Command; // 通信指令类型
		public byte[] Message; // 留言短信
		public Date MakeDate; // 创建日期时间
	}
	/**
	 * 应用信息包 包名，标签，图片类型+标签名2
	 */
	public static class XNAppInfo {

		public Context mContext;
		public String Packname = "";
		public Integer Logo = 0;
		public String mActivity = "";

		public Hashtable<String, String> RawArray;//标签名 +标签值 +标签名2 +标签值2

		public XNAppInfo(Context context, String appInfo) {
			this();
			try {
				this.mContext = context;
				// Layout: package name, logo integer, activity, then key,value pairs; e.g.
				// "a,5,b,k1,v1,k2" gives logo 5 and {k1=v1}, and the unpaired k2 is dropped.
				String[] tmpvalue = appInfo.split(",");
				if (tmpvalue.length > 0) {
					this.Packname = tmpvalue[0];
					Log.d("vivi","Packname" + Packname);
				}
				if (tmpvalue.length > 1) {
					// A non-numeric logo throws and is caught, leaving Logo and all later fields
					// at their defaults.
					this.Logo = Integer.valueOf(tmpvalue[1]);
				}
				if (tmpvalue.length > 2) {
					this.mActivity = tmpvalue[2];
				}
				for (int i = 3; tmpvalue.length > i; i++) {
					// Pairs are stored at each even i, taking key i-1 and value i, so index 3 is
					// always a key.
					if (i % 2 == 0) {
						this.RawArray.put(tmpvalue[i-1], tmpvalue[i]);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public XNAppInfo() {
			this.RawArray = new Hashtable<String, String>();
		}

		@Override
		public String toString() {

			String tmpvalue = this.Packname + "," + this.Logo + ","
					+ this.mActivity;
			// Hashtable keys come in no fixed order, so pairs may not appear in the order they
			// were parsed.
			Enumeration<String> tmpKeys = this.RawArray.keys();
			if (tmpKeys != null) {
				while (tmpKeys.hasMoreElements()){
					String tmpKey= tmpKeys.nextElement();
					tmpvalue += "," + tmpKey + "," + RawArray.get(tmpKey);
				}
			}
			return tmpvalue;
		}

	}
	
	
}
