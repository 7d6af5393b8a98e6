/*
 * Asks the server to send a verification code to a phone number. It builds a GetDate query from a
 * caller-supplied base address and passes it to CheckMds, then turns the JSON reply into a call on
 * the caller's IRequestDada. A true success flag yields onSuccess(null), and every other outcome
 * ends in onFailure.
 */
package com.example.ZhongxingLib.net.cloudcarnanny;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.TranslateErrorCode;

import org.json.JSONObject;

/**
 * 根据平台接口发送相应验证码
 */
public class SendVerifyMessage {

	public static void sendVerifyMessage(final Context context, String url1, String telNumber, String identifier, final IRequestDada requestDada) {
		String formatUrl = "%s/GetDateServices.asmx/GetDate?method=SendVerifyMessage&telNumber=%s&identifier=%s";
		// Unlike the other requests here, the base address comes from url1 and both parameters go
		// through Uri.encode. A value such as "+86 1380" therefore has its plus sign and space
		// percent-escaped.
		final String url = String.format(formatUrl, url1,Uri.encode(telNumber),Uri.encode(identifier));
		
		CheckMds checkMds = new CheckMds(context);
		// The second flag is false here, while the other requests in these files pass true. The
		// reply or the failure arrives through the anonymous callback below.
		checkMds.checkMds(url, false, false, false, new ICheckMds.NullCheckMds(){
			@Override
			public void onSuccess(String responseData) {
				try{
					JSONObject jOBjson = new JSONObject(responseData);
					boolean success = jOBjson.getBoolean("success");
					if(success){
						requestDada.onSuccess(null);
					}else{
						// getString throws when errorCode is absent, which sends control to the
						// catch below, so a data error is reported instead.
						String errorCode = jOBjson.getString("errorCode");
						String failMsg = TranslateErrorCode.translateErrorCode(context, errorCode);//翻译异常提示
						// A null or empty translation falls back to the generic get-failed text,
						// with the please-try-again text formatted into it.
						if(TextUtils.isEmpty(failMsg)){
							failMsg = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again)); 
						}
						onFailure(NetworkReasonEnums.RETURNFALSE,failMsg);
					}
				}catch(Exception e){
					// Reached for a non-JSON reply or a missing success key. Also reached when the
					// caller's onSuccess throws, since that call sits inside the try.
					onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(NetworkReasonEnums reason, String msg) {
				requestDada.onFailure(reason,msg);
			}
		});
	}	
}
