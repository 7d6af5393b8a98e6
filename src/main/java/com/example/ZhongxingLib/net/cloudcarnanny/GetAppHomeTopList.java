/*
 * Fetches the home-page picture list from a full URL and hands the ImgUrl strings to an
 * IRequestDada. CheckMds delivers the raw body to the listener, which parses it on a newly started
 * thread. Success and parse-failure callbacks therefore run on that thread, while transport
 * failures reach onFailure directly from CheckMds.
 */
package com.example.ZhongxingLib.net.cloudcarnanny;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.TranslateErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取APP首页广告
 */
public class GetAppHomeTopList {

	/**
	 * 获取APP首页广告
	 */
	public static void getAppHomeTopList(final Context context, final IRequestDada requestDada){
		final String url = "http://app.vendor.example/GetDateServices.asmx/GetDate?method=GetAppHomeTopPictureList";
		CheckMds checkMds = new CheckMds(context);
		checkMds.checkMds(url, false, true, false, new ICheckMds.NullCheckMds() {
			@Override
			public void onSuccess(final String result) {
				// Because parsing moves here, requestDada results produced below arrive on this
				// new thread, not on the thread CheckMds called back on.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject jsonObject = new JSONObject(result);
							boolean success=jsonObject.getBoolean("success");
							if(success){
								JSONArray circleList = jsonObject.getJSONArray("data");
								int leng = circleList.length();
								List<String> data = new ArrayList<String>();
								for (int i = 0; i < leng; i++) {
									// The opt(i) result is cast directly, so a non-object entry or
									// one lacking ImgUrl throws and the whole request becomes
									// DATA_ERROR. For example, [{"ImgUrl":"a"},{"ImgUrl":"b"}]
									// yields ["a","b"], and an empty array yields an empty list.
									String imgUrl = ((JSONObject)circleList.opt(i)).getString("ImgUrl");
									data.add(imgUrl);
								}
								requestDada.onSuccess(data);
							}else{
								String errorCode = jsonObject.getString("errorCode");
								String strMsg = TranslateErrorCode.translateErrorCode(context, errorCode);
								if(TextUtils.isEmpty(strMsg)){
									strMsg = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
								}
								onFailure(NetworkReasonEnums.RETURNFALSE, strMsg);
							}
						} catch (Exception e) {
							onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
							e.printStackTrace();
						}
					}
				}).start();
			}

			@Override
			public void onFailure(NetworkReasonEnums networkReasonEnums, String reason) {
				requestDada.onFailure(networkReasonEnums, reason);
			}

		});
	}

}
