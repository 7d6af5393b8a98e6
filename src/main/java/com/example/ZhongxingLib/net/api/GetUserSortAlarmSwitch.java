/*
 * Asks the server whether alarms are switched on for one sort id and reports the answer through
 * IRequestDada. The request goes through CheckMds. Its success callback parses the reply and
 * either hands a one-element list to the caller or sends a failure through the same onFailure path
 * that network errors use.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取当前车辆是否开启报警
 */
public class GetUserSortAlarmSwitch {
	public static void getUserSortAlarmSwitch(final Context context, final String sortid , final IRequestDada requestDada){
		String url = String.format("/GetDateServices.asmx/GetDate?method=GetUserSortAlarmSwitch&sortid=%s", sortid);
		CheckMds checkMds = new CheckMds(context);
		checkMds.checkMds(
				url, true,false,false,
				new ICheckMds.NullCheckMds() {

					@Override
					public void onSuccess(String result) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							boolean success = jsonObject.getBoolean("success");
							if(!success){
								onFailure(NetworkReasonEnums.RETURNFALSE, context.getString(R.string.str_data_load_error));
								return;
							}else{
								// A missing data object or AlarmSwitch field throws JSONException,
								// which ends in DATA_ERROR.
								int alarmSwitch = jsonObject.getJSONObject("data").getInt("AlarmSwitch");
								List<Boolean> list = new ArrayList<Boolean>();
								// Only the value 1 counts as on, and 0, 2 or any other number
								// yields false, so on this path the caller receives a list holding
								// exactly one Boolean.
								if(alarmSwitch == 1){
									list.add(true);
								}else{
									list.add(false);
								}
								requestDada.onSuccess(list);
							}
						} catch (JSONException e) {
							onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(NetworkReasonEnums networkReasonEnums,	String reason) {
						requestDada.onFailure(networkReasonEnums, reason);
					}
				});
	}
}
