/*
 * Turns one tip switch on or off for a single device by calling GetDate with method SetSwitchTips,
 * the device id and a caller-named parameter. CheckMds performs the request, and a new thread then
 * parses the reply and reports to IRequestDada. Success passes null because no data in the reply
 * is read. A false success is turned into readable text through TranslateErrorCode with a generic
 * fallback, and transport failures are forwarded unchanged.
 */
package com.example.ZhongxingLib.net.apifreepath;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.freepath.PushAlarmSwitc;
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

import org.json.JSONObject;

/**
 * 设置警告信息开关
 */
public class SetSwitchTips {
	/**
	 *
	 * @param isExpireMds true mds过期 false mds不过期
	 * @param macId 设备ID。
	 * @param strDeviceTipType 提示类型（作为参数名）
	 * @param strDeviceTipSwitch 开关值
	 * @param requestDada 成功时回调 onSuccess(null)
	 */
	public static void setSwitchTips(final Context context, final boolean isExpireMds, String macId, String strDeviceTipType, String strDeviceTipSwitch, final IRequestDada requestDada){
		// Unlike the booking-switch request, no timetick is added. macid is a fixed parameter,
		// strDeviceTipType names the second one, and none of the values are encoded.
		final String url = String.format("/GetDateServices.asmx/GetDate?method=SetSwitchTips&macid=%s&%s=%s", macId, strDeviceTipType, strDeviceTipSwitch);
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
								// Callers must handle a null argument on success, not a list.
								requestDada.onSuccess(null);
							}else{
								// getString throws when errorCode is absent, so such a reply is
								// reported as DATA_ERROR instead of RETURNFALSE.
								String errorCode = jsonObject.getString("errorCode");
								String strMsg = TranslateErrorCode.translateErrorCode(context, errorCode);
								// When the code has no translation, the message becomes
								// str_get_fail formatted with str_please_try_again.
								if(TextUtils.isEmpty(strMsg)){
									strMsg = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
								}
								onFailure(NetworkReasonEnums.RETURNFALSE, strMsg);
							}
						} catch (Exception e) {
							// Both malformed JSON and a missing success key land here.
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
	/**
	 * Parses a JSON array text into PushAlarmSwitc objects with Gson and rethrows any parse error
	 * unchanged.
	 */
	private static List<PushAlarmSwitc> transformBeanList(String userListJsonResponse) throws Exception {
		try {
			Gson gson = new Gson();
			Type listOfUserEntityType = new TypeToken<Collection<PushAlarmSwitc>>(){}.getType();
			List<PushAlarmSwitc> pushAlarmSwitcs = gson.fromJson(userListJsonResponse, listOfUserEntityType);
			return pushAlarmSwitcs;
		} catch (Exception e) {
			throw e;
		}
	}
}
