/*
 * Fetches a vehicle's summary figures: score, average fuel use, oil price, cost per hundred
 * kilometres, and the annual inspection and insurance expiry times. The reply from CheckMds is
 * parsed on a newly started thread. As a result, requestDada's onSuccess and the parse-related
 * onFailure calls run off the thread that delivered the response. Success hands the caller a list
 * holding exactly one HomeData.
 */
package com.example.ZhongxingLib.net.cloudsmarttrip;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.cloudsmarttrip.HomeData;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.TranslateErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *  获取车辆的总评信息
 */
public class GetHomeData{

	public static void getHomeData(final Context context, String macId, final IRequestDada requestDada) {
		
		String formatUrl = "/GetDateServices.asmx/GetDate?method=GetHomeData&macid=%s";
		final String url = String.format(formatUrl, macId);
		
		CheckMds checkMds = new CheckMds(context);
		checkMds.checkMds(url, true, false, false, new ICheckMds.NullCheckMds(){
			@Override
			public void onSuccess(final String responseData) {
				// One new thread is started per reply. A caller that updates views from the
				// callback must post back to the Android main thread itself.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject jOBjson = new JSONObject(responseData);
							boolean success = jOBjson.getBoolean("success");
							if(success){
								// All six keys are read with getString, so if any one is missing
								// the call throws. The whole result then becomes DATA_ERROR
								// instead of a partially filled bean.
								String fraction = jOBjson.getString("Fraction");
								String avgFuel = jOBjson.getString("AvgFuel");
								String oilPrice = jOBjson.getString("OilPrice");
								String hundredKilometersPrice = jOBjson.getString("HundredKilometersPrice");
								String annualExpiredTime = jOBjson.getString("AnnualExpiredTime");
								String insuranceExpiredTime = jOBjson.getString("InsuranceExpiredTime");
								
								// Built with empty strings and then overwritten field by field, so
								// every field ends up holding the server's value.
								HomeData bean = new HomeData("","","","","","");
								bean.fraction = fraction;
								bean.avgFuel = avgFuel;
								bean.oilPrice = oilPrice;
								bean.hundredKilometersPrice = hundredKilometersPrice;
								bean.annualExpiredTime = annualExpiredTime;
								bean.insuranceExpiredTime = insuranceExpiredTime;
								List<HomeData> data = new ArrayList<HomeData>();
								data.add(bean);
								
								requestDada.onSuccess(data);
							}else{
								String errorCode = jOBjson.getString("errorCode");
								String failMsg = TranslateErrorCode.translateErrorCode(context, errorCode);//翻译异常提示
								if(TextUtils.isEmpty(failMsg)){
									failMsg = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again)); 
								}
								// This onFailure runs on the worker thread. Failures that CheckMds
								// reports itself are forwarded on whichever thread CheckMds calls
								// them.
								onFailure(NetworkReasonEnums.RETURNFALSE,failMsg);
							}
						} catch (Exception e) {
							onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
							e.printStackTrace();
						}
					}
				}).start();
			}
			@Override
			public void onFailure(NetworkReasonEnums reason, String msg) {
				requestDada.onFailure(reason,msg);
			}
		});
	}

}
