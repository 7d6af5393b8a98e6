/*
 * Sends a command string for one device through the setUserStatus endpoint and reports the result
 * to an IRequestDada callback. The URL goes to CheckMds, and its reply is parsed as JSON. A true
 * "success" yields onSuccess(null), a false one yields the translated errorCode (or a generic
 * retry message) via onFailure, and unparsable text yields DATA_ERROR.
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

import org.json.JSONObject;

public class SetDefence {
	
	public static void setDefence(final Context context, String macid, String cmd, final IRequestDada requestDada) {
		String formatUrl = "/GetDateServices.asmx/setUserStatus?method=sendCommand&macid=%s&cmd=%s";
		final String url = String.format(formatUrl, macid,cmd);
		
		CheckMds checkMds = new CheckMds(context);
		checkMds.checkMds(url, true, false, false, new ICheckMds.NullCheckMds(){
			@Override
			public void onSuccess(String responseData) {
				try{
					JSONObject jOBjson = new JSONObject(responseData);
					boolean success = jOBjson.getBoolean("success");
					if(success){
						requestDada.onSuccess(null);
					}else{
						String errorCode = jOBjson.getString("errorCode");
						String failMsg = TranslateErrorCode.translateErrorCode(context, errorCode);//翻译异常提示
						if(TextUtils.isEmpty(failMsg)){
							failMsg = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again)); 
						}
						onFailure(NetworkReasonEnums.RETURNFALSE,failMsg);
					}
				}catch(Exception e){
					// Any exception in the try, such as non-JSON text or a missing "success" or
					// "errorCode" key, is reported as DATA_ERROR with the data-format message.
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
