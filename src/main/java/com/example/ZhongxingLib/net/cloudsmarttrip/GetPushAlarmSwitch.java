/*
 * Fetches the push-alarm switch settings and delivers them to an IRequestDada callback as a list
 * of string-to-string maps. The URL and useExpireCache flag go to CheckMds, and the response is
 * parsed on a new thread. A true "success" flag leads to the "data" array being converted by
 * transformBeanList with Gson. A false flag or a parse error goes to onFailure with a translated
 * or generic message.
 */
package com.example.ZhongxingLib.net.cloudsmarttrip;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.TranslateErrorCode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取推送报警类型
 */
public class GetPushAlarmSwitch {

public static void getGetPushAlarmSwitch(final Context context,boolean useExpireCache, final IRequestDada requestDada) {
		
		// The timetick parameter is the current time in milliseconds, so the URL text differs
		// between calls made in different milliseconds.
		final String url = "/GetDateServices.asmx/GetDate?timetick="+String.valueOf(System.currentTimeMillis())+"&method=GetPushAlarmSwitch";
		
		CheckMds checkMds = new CheckMds(context);
		checkMds.checkMds(url,true,useExpireCache,false,new ICheckMds.NullCheckMds(){
			@Override
			public void onSuccess(final String responseData) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject jOBjson = new JSONObject(responseData);
							boolean success = jOBjson.getBoolean("success");
							if (success) {
								List<HashMap<String, String>> beans = new ArrayList<HashMap<String, String>>();
								
								JSONArray jArrayList = jOBjson.getJSONArray("data");
								// A data array holding only a null element serialises as "[null]".
								// In that case conversion is skipped and onSuccess gets an empty
								// list rather than one containing null; for example,
								// {"success":true,"data":[null]} yields a list of size 0.
								if (!jArrayList.toString().equals("[null]")) {
									List<HashMap<String, String>> entities = transformBeanList(jArrayList.toString());
									beans.addAll(entities);
								}
								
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

	private static List<HashMap<String, String>> transformBeanList(String userListJsonResponse) throws Exception {
		try {
			Gson gson = new Gson();
			Type listOfUserEntityType = new TypeToken<Collection<HashMap<String, String>>>(){}.getType();
			List<HashMap<String, String>> entities = gson.fromJson(userListJsonResponse, listOfUserEntityType);
			return entities;
		} catch (Exception e) {
			throw e;
		}
	}

}
