/*
 * Holds shared settings for the app: server base URLs and links built from them, app and server
 * names, and integer result codes for handler messages. It also keeps the screen size in pixels,
 * which initConstant fills in from an Activity.
 */
package com.example.cloudcarnanny.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class Constanst {
	public static String URL ="http://api.service.example/";
	public static String WEBURL ="http://www.tracking.example/";
	/**
	 * These final links are built from WEBURL only once, when the class loads, so a later change
	 * to WEBURL does not update them.
	 */
	public static final String SHARE=WEBURL+"mobiledownload/images/QRCode.png";
	public static final String SHAREUEL=WEBURL+"mobiledownload.html";
	public static final String appName="xyYiGuanChe";
	public static String serName = "18gps";
	public static String serverPrefix = "18gps";
	public static final String UPDATEAPP = WEBURL+"app/zhongxing/newdownload_xy.txt";	
	public static final int CONNECT     = -1;
	public static final int FAIL        = 0;
	/**
	 * SECCUSS and ISSHARELOCATION share the value 1000, so a switch cannot give them separate
	 * cases.
	 */
	public static final int SECCUSS     = 1000;
	public static final int ISSHARELOCATION= 1000;
	/************获取车辆******************************/
	public static final int SECCUSSCIRCLE     = 2;
	/**
	 * Each fetch has a pair of codes, with success one below failure, for example 16 and 17.
	 */
	public static final int GETCARLIST_FAIL     = 17;
	public static final int GETCARLIST_SECCUSS     = 16;
	public static final int getCurrentDefault_FAIL=19;
	public static final int getCurrentDefault_SECCUSS=18;
	public static final int getCurrentContole_FAIL=21;
	public static final int getCurrentContole_SECCUSS=20;
	public static final int getDeviceListByCustomId_FAIL=23;
	public static final int getDeviceListByCustomId_SECCUSS=22;
	
	/**
	 * Both values stay 0 until initConstant runs.
	 */
	public static  int screenWidth=0 ;
	public static int screenHeight=0 ;
	
	public static void initConstant(Activity activity) {
		// 获取屏幕分辨率
		WindowManager wm = activity.getWindowManager();
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
}
