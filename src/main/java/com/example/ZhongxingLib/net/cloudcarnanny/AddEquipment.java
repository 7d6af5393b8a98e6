/*
 * Sends a MoveDevice request with the given macid and id through CheckMds, and turns the JSON
 * reply into an IRequestDada callback. The reply is parsed directly inside the listener's
 * onSuccess. A true success flag reports success. A false flag reports RETURNFALSE with a
 * translated message. Malformed data reports DATA_ERROR, and transport failures pass straight
 * through.
 */
package com.example.ZhongxingLib.net.cloudcarnanny;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.freepath.Equipment;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.TranslateErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 添加设备
 */
public class AddEquipment {

	/**
	 *  添加设备
	 */
	public static void addEquipment(final Context context, String macid, String id, final IRequestDada requestDada){
		String url = String.format("/GetDateServices.asmx/GetDate?method=MoveDevice&macid=%s&id=%s", macid, id);
		CheckMds checkMds = new CheckMds(context);
		// Every failure, whether from CheckMds or raised while parsing in onSuccess, goes through
		// this listener's onFailure, so requestDada has a single error channel.
		checkMds.checkMds(url, true, false, false, new ICheckMds.NullCheckMds() {
			@Override
			public void onSuccess(final String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					boolean success=jsonObject.getBoolean("success");
					if(success){
						List<Equipment> equipments = new ArrayList<Equipment>();
						Equipment equipment=null;
						equipments.add(equipment);
						requestDada.onSuccess(equipments);
					}else{
						// getString throws when errorCode is absent, which lands in the catch and
						// becomes DATA_ERROR rather than RETURNFALSE.
						String errorCode = jsonObject.getString("errorCode");
						String strMsg = TranslateErrorCode.translateErrorCode(context, errorCode);
						// isEmpty also covers a null translation; the fallback fills the
						// str_get_fail pattern with the try-again text.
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

			@Override
			public void onFailure(NetworkReasonEnums networkReasonEnums, String reason) {
				requestDada.onFailure(networkReasonEnums, reason);
			}

		});
	}
}
