/*
 * Registers a user by sending the fields of an EUserRegister to the server address it carries, and
 * on success hands that same object back to the caller. Unlike the GetDate requests, the URL is
 * absolute, all three CheckMds flags are false, and the reply is parsed directly in the CheckMds
 * success callback without starting a thread. Refusals are translated through TranslateErrorCode
 * with a generic fallback.
 */
package com.example.ZhongxingLib.net.apifreepath;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.freepath.EUserRegister;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.TranslateErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户注册
 */
public class UserRegister {

	/**
	 * 用户注册
	 */
	public static void userRegister(final Context context, final EUserRegister eUserRegister, final IRequestDada requestDada){
		// eUserRegister.url is used as the base exactly as given. Each form field goes through
		// Uri.encode, so a space or & in a password or plate number cannot split the query.
		String url = String.format("%s/GetDateServices.asmx/UserRegister?userName=%s&macid=%s&sim=%s&plateNumber=%s&passWord=%s", eUserRegister.url, Uri.encode(eUserRegister.userName), Uri.encode(eUserRegister.macid), Uri.encode(eUserRegister.sim), Uri.encode(eUserRegister.plateNumber), Uri.encode(eUserRegister.passWord));
		CheckMds checkMds = new CheckMds(context);
		checkMds.checkMds(url, false, false, false, new ICheckMds.NullCheckMds() {
			@Override
			public void onSuccess(final String result) {
				// Parsing stays on whatever thread CheckMds uses for this callback.
				try {
					JSONObject jsonObject = new JSONObject(result);
					boolean success=jsonObject.getBoolean("success");
					if(success){
						List<EUserRegister> list = new ArrayList<EUserRegister>();
						// The reply body beyond success is not read, so the list holds the
						// caller's own request object as a single element.
						list.add(eUserRegister);
						requestDada.onSuccess(list);
					}else{
						// A refusal without errorCode throws here and is reported as DATA_ERROR.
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

			@Override
			public void onFailure(NetworkReasonEnums networkReasonEnums, String reason) {
				requestDada.onFailure(networkReasonEnums, reason);
			}

		});
	}

}
