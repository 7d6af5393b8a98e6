/*
 * Sends one switch change to the server's GetDate endpoint with method SetPushAlarmSwitch and
 * turns the reply into a list of PushAlarmSwitc entries. CheckMds carries out the request. Its
 * success callback parses the JSON on a newly started thread, so the caller's IRequestDada gets
 * onSuccess or onFailure from that thread. Transport failures reported by CheckMds are forwarded
 * unchanged, and the private Gson helper does the list conversion.
 */
package com.example.ZhongxingLib.net.apifreepath;

import android.content.Context;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.freepath.PushAlarmSwitc;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设置预约报名信息开关
 */
public class SetStartBookingSwitch {

	/**
	 * 设置预约报名信息开关
	 * @param isExpireMds true mds过期 false mds不过期
	 * @param strAlarmType       开关类型（作为参数名）
	 * @param strAlarmSwitch     开关值
	 */
	public static void setSetStartBookingSwitch(final Context context, final boolean isExpireMds, String strAlarmType, String strAlarmSwitch, final IRequestDada requestDada){
		// The caller picks both the parameter name and its value through the %s pair, and neither
		// is URI-encoded. The current millisecond time goes in as timetick, so the URL changes
		// from one millisecond to the next.
		final String url = String.format("/GetDateServices.asmx/GetDate?timetick=" + String.valueOf(System.currentTimeMillis()) + "&method=SetPushAlarmSwitch&%s=%s", strAlarmType, strAlarmSwitch);
		CheckMds checkMds = new CheckMds(context);
		// The path is relative, and the first flag is true here. UserRegister instead passes an
		// absolute URL with all flags false.
		checkMds.checkMds(url, true, isExpireMds, false, new ICheckMds.NullCheckMds() {
			@Override
			public void onSuccess(final String result) {
				// Parsing runs off the thread that CheckMds calls back on, and the requestDada
				// callbacks below are made from this new thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject jsonObject = new JSONObject(result);
							boolean success=jsonObject.getBoolean("success");
							if(success){
								JSONArray jsonObject1 = jsonObject.getJSONArray("data");
								List<PushAlarmSwitc> pushAlarmSwitcs = new ArrayList<PushAlarmSwitc>();
								// A data array that holds a single null serializes as [null]. That
								// case yields an empty list rather than a list with a null
								// element; an empty array [] goes through Gson and adds nothing.
								if (!jsonObject1.toString().equals("[null]")){
									pushAlarmSwitcs.addAll(transformBeanList(jsonObject1.toString()));
								}
								requestDada.onSuccess(pushAlarmSwitcs);
							}else{
								// This onFailure is the anonymous callback's own method below,
								// which forwards to requestDada. No errorCode is read here, so the
								// message is always the generic load error.
								onFailure(NetworkReasonEnums.RETURNFALSE, context.getString(R.string.str_data_load_error));
							}
						} catch (Exception e) {
							// Non-JSON text, a missing success or data key, and Gson failures all
							// end here as DATA_ERROR.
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
	private static List<PushAlarmSwitc> transformBeanList(String userListJsonResponse) throws Exception {
		try {
			Gson gson = new Gson();
			// Gson builds an ArrayList for a Collection type, which is why the result can be
			// assigned to a List.
			Type listOfUserEntityType = new TypeToken<Collection<PushAlarmSwitc>>(){}.getType();
			List<PushAlarmSwitc> pushAlarmSwitcs = gson.fromJson(userListJsonResponse, listOfUserEntityType);
			return pushAlarmSwitcs;
		} catch (Exception e) {
			throw e;
		}
	}
}
