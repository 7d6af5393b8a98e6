/*
 * Loads one page of messages of a single category for a device through GetDate method GetAlarmList
 * and returns them keyed by that category. CheckMds runs the request, and on success a new thread
 * parses rows into Alarm objects with Gson. It puts the list into a map under the classify string
 * and wraps that map in a one-element list for IRequestDada. minTime and pageSize go to the server
 * unchanged for paging. Refusals get TranslateErrorCode text with a generic fallback, parse errors
 * become DATA_ERROR, and transport failures are forwarded.
 */
package com.example.ZhongxingLib.net.cloudcarnanny;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.cloudcarnanny.Alarm;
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
 * 获取消息列表
 */
public class GetAlarmListOld {

	/**
	 * 获取消息列表
	 * @param isExpireMds true mds过期 false mds不过期
	 * @param classify 消息类别，也作为返回结果的键
	 * @param minTime 最小的时间。   用于获取更多。
	 * @param pageSize 每页大小
	 */
	public static void getAlarmListOld(final Context context, final boolean isExpireMds, String macId, final String classify, String mapType, String minTime, String pageSize, final IRequestDada requestDada){
		// classify is declared final so the worker thread can use it as the map key later. All
		// five values are inserted without encoding.
		final String url = String.format("/GetDateServices.asmx/GetDate?&method=GetAlarmList&macid=%s&classify=%s&mapType=%s&minTime=%s&pageSize=%s", macId, classify, mapType, minTime, pageSize);
		CheckMds checkMds = new CheckMds(context);
		checkMds.checkMds(url, true, isExpireMds, false, new ICheckMds.NullCheckMds() {
			@Override
			public void onSuccess(final String result) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject jsonObject = new JSONObject(result);
							boolean success=jsonObject.getBoolean("success");
							if(success){
								// rows must be a JSON array, and a missing or non-array value
								// throws into DATA_ERROR. An empty array yields an empty Alarm
								// list under the key.
								JSONArray jsonObject1 = jsonObject.getJSONArray("rows");
								List<Alarm> alarms = transformBeanList(jsonObject1.toString());
								List<HashMap<String, List<Alarm>>> mapList = new ArrayList<HashMap<String, List<Alarm>>>();
								HashMap<String, List<Alarm>> map = new HashMap<String, List<Alarm>>();
								// The map always has exactly one entry. For example, a call with
								// classify "2" delivers [{2=[alarms…]}], so a caller that runs
								// several categories can match each reply to its request.
								map.put(classify, alarms);
								mapList.add(map);
								requestDada.onSuccess(mapList);
							}else{
								// A refusal without errorCode throws and is reported as DATA_ERROR
								// instead.
								String errorCode = jsonObject.getString("errorCode");
								String strMsg = TranslateErrorCode.translateErrorCode(context, errorCode);
								if(TextUtils.isEmpty(strMsg)){
									// This fallback is used when TranslateErrorCode returns null
									// or an empty string for the code.
									strMsg = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
								}
								onFailure(NetworkReasonEnums.RETURNFALSE, strMsg);
							}
						} catch (Exception e) {
							// Malformed JSON, a missing key, or an Alarm field that Gson cannot
							// convert all end up here.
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
	private static List<Alarm> transformBeanList(String userListJsonResponse) throws Exception {
		try {
			Gson gson = new Gson();
			// Gson builds an ArrayList for a Collection type, so the List assignment holds, and
			// the elements are filled by matching JSON names to Alarm fields.
			Type listOfUserEntityType = new TypeToken<Collection<Alarm>>(){}.getType();
			List<Alarm> alarms = gson.fromJson(userListJsonResponse, listOfUserEntityType);
			return alarms;
		} catch (Exception e) {
			throw e;
		}
	}
}
