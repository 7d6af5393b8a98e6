/*
 * Sends a vehicle's basic information (maintenance and insurance times, plate, engine and frame
 * numbers, name) to the server as a setInfo GET request and reports the outcome through an
 * IRequestDada callback. setBasicData builds the relative URL and hands it to CheckMds. The
 * anonymous callback then parses the JSON reply: a true "success" field leads to onSuccess(null),
 * and anything else reaches onFailure.
 */
package com.example.ZhongxingLib.net.cloudcarnanny;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.cloudcarnanny.BasicData;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.TranslateErrorCode;

import org.json.JSONObject;

/**
 * 设置基础信息
 */
public class SetBasicData {
	
	public static void setBasicData(final Context context, BasicData data,String macid, final IRequestDada requestDada) {
		String formatUrl = "/GetDateServices.asmx/GetDate?method=setInfo&macid=%s&aTime=%s&iTime=%s&platenumber=%s&engineNumber=%s&frameno=%s&fullName=%s&brand=%s&model=%s&displacement=%s&era=%s";
		
		// Each user-entered field is percent-encoded with Uri.encode so spaces, ampersands or
		// non-ASCII characters cannot split the query string. Placeholders follow the order of the
		// format string, so maintenanceTime fills aTime and insuranceTime fills iTime.
		final String url = String.format(formatUrl, macid, Uri.encode(data.maintenanceTime), Uri.encode(data.insuranceTime), Uri.encode(data.carNumber), Uri.encode(data.engineNumber), Uri.encode(data.frameNumber),Uri.encode(data.nikeName),null,null,null,null);
		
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
						// A null or empty translation falls back to the str_get_fail text with
						// str_please_try_again filled into its format placeholder.
						if(TextUtils.isEmpty(failMsg)){
							failMsg = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again)); 
						}
						onFailure(NetworkReasonEnums.RETURNFALSE,failMsg);
					}
				}catch(Exception e){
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
