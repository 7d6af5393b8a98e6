/*
 * Fetches per-category message counts for one device through GetDate method getAlarmCount and
 * delivers them as one string map. CheckMds sends the request, and its success callback starts a
 * thread that reads the row object. Gson converts that object into a HashMap of strings, which is
 * wrapped in a one-element list for IRequestDada. Server refusals are turned into text through
 * TranslateErrorCode, parse failures become DATA_ERROR, and transport failures pass through
 * unchanged.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取各类消息数量
 */
public class GetAlarmCountOld {

	/**
	 * 获取各类消息数量
	 * @param isExpireMds true mds过期 false mds不过期
	 */
	public static void getAlarmCountOld(final Context context, final boolean isExpireMds, String macId, String classify, final IRequestDada requestDada){
		// macId and classify are inserted without encoding, and classify chooses which categories
		// the server counts.
		final String url = String.format("/GetDateServices.asmx/GetDate?&method=getAlarmCount&macid=%s&classify=%s", macId, classify);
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
								// row must be a JSON object. If it is missing or is an array, this
								// throws and the reply ends in DATA_ERROR.
								JSONObject jsonObject1 = jsonObject.getJSONObject("row");
								// Each member of row becomes one entry. For example, {"a":3} gives
								// key a with value "3", because Gson reads a number as text for a
								// String target; a nested object would fail instead.
								HashMap<String, String> map = transformBeanList(jsonObject1.toString());
								List<HashMap<String, String>> hashMaps = new ArrayList<HashMap<String,String>>();
								// Callers read the counts as element 0 of the list.
								hashMaps.add(map);
								requestDada.onSuccess(hashMaps);
							}else{
								String errorCode = jsonObject.getString("errorCode");
								String strMsg = TranslateErrorCode.translateErrorCode(context, errorCode);
								if(TextUtils.isEmpty(strMsg)){
									strMsg = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
								}
								// Forwards through the callback's own onFailure to requestDada,
								// still on the worker thread.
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
	private static HashMap<String, String> transformBeanList(String userListJsonResponse) throws Exception {
		try {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic HashMap<String, String> type at
			// runtime, so Gson builds exactly that map.
			Type listOfUserEntityType = new TypeToken<HashMap<String, String>>(){}.getType();
			HashMap<String, String> map = gson.fromJson(userListJsonResponse, listOfUserEntityType);
			return map;
		} catch (Exception e) {
			// Rethrown so the caller's catch reports it as DATA_ERROR.
			throw e;
		}
	}
}
