/*
 * Fetches a device's picture list, bounded by a count and a minimum time, and delivers it as
 * Picture objects to an IRequestDada callback. getPictureList passes the URL and the caller's
 * useExpireCache flag to CheckMds. When the reply arrives, a new thread parses the JSON envelope
 * and hands the "data" array to transformBeanList, which maps it with Gson. A false "success" flag
 * or any parse error is routed to requestDada.onFailure instead.
 */
package com.example.ZhongxingLib.net.cloudsmarttrip;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.cloudsmarttrip.Picture;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.TranslateErrorCode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取图片列表
 */
public class GetPictureList {

	public static void getPictureList(final Context context, boolean useExpireCache,String macId, String count,String MinTime, final IRequestDada requestDada) {
		String formatUrl = "/GetDateServices.asmx/GetDate?&method=GetPictureList&macid=%s&Count=%s&MinTime=%s";
		final String url = String.format(formatUrl, macId, count,MinTime);
		
		CheckMds checkMds = new CheckMds(context);
		checkMds.checkMds(url,true,useExpireCache,false,new ICheckMds.NullCheckMds(){
			@Override
			public void onSuccess(final String responseData) {
				// Parsing runs on a freshly started thread, so requestDada.onSuccess and onFailure
				// are both invoked on that background thread rather than the one that delivered
				// the response. UI work in those callbacks has to be posted to the main thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject jOBjson = new JSONObject(responseData);
							
							boolean success = jOBjson.getBoolean("success");
							if (success) {
								JSONArray jArrayList = jOBjson.getJSONArray("data");
								List<Picture> beans = transformBeanList(jArrayList.toString());
								requestDada.onSuccess(beans);
							}else{
								String errorCode = jOBjson.getString("errorCode");
								String failMsg = TranslateErrorCode.translateErrorCode(context, errorCode);//翻译异常提示
								if(TextUtils.isEmpty(failMsg)){
									failMsg = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again)); 
								}
								onFailure(NetworkReasonEnums.RETURNFALSE,failMsg);
							}
						} catch (Exception e) {
							onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
							e.printStackTrace();
						}
					}
				}).start();
			}
			@Override
			public void onFailure(NetworkReasonEnums reason, String msg) {
				requestDada.onFailure(reason,msg);
			}
		});
	}
	
	
	
	private static List<Picture> transformBeanList(String userListJsonResponse) throws Exception {
		try {
			Gson gson = new Gson();
			// Gson builds a list for a Collection type token, which is why the result can be held
			// as a List. The catch rethrows unchanged, so the caller's catch reports the failure
			// as DATA_ERROR.
			Type listOfUserEntityType = new TypeToken<Collection<Picture>>(){}.getType();
			List<Picture> entities = gson.fromJson(userListJsonResponse, listOfUserEntityType);
			return entities;
		} catch (Exception e) {
			throw e;
		}
	}
}
