/*
 * Requests a device's basic vehicle record by macid through CheckMds and returns it to an
 * IRequestDada as a one-element list of BasicData. The reply is parsed on a fresh thread, so
 * callbacks issued during parsing run there. A false success flag gives RETURNFALSE with a
 * translated message, and any parse error gives DATA_ERROR.
 */
package com.example.ZhongxingLib.net.cloudcarnanny;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.cloudcarnanny.BasicData;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.TranslateErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取基本数据
 */
public class GetBasicData {
	public static void getBasicData(final Context context, String macid, final IRequestDada requestDada){
		String url = String.format("/GetDateServices.asmx/GetDate?method=getInfo&macid=%s", macid);
		CheckMds checkMds = new CheckMds(context);
		checkMds.checkMds(url, true, false, false, new ICheckMds.NullCheckMds() {
			@Override
			public void onSuccess(final String result) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							JSONObject jsonObject = new JSONObject(result);
							boolean success=jsonObject.getBoolean("success");
							if(success){
								// Each getString throws if its key is missing, so the reply must
								// carry all thirteen keys read here or the request fails as
								// DATA_ERROR.
								String platenumber=jsonObject.getString("platenumber");
								String annualAuditDate=jsonObject.getString("annualAuditDate");
								String insuranceDate=jsonObject.getString("insuranceDate");
								String fullName=jsonObject.getString("fullName");
								String username=jsonObject.getString("username");
								String engineNumber=jsonObject.getString("engineNumber");
								String frameno=jsonObject.getString("frameno");
								String bname=jsonObject.getString("bname");
								String brandmodel=jsonObject.getString("brandmodel");
								String displacement=jsonObject.getString("displacement");
								String era=jsonObject.getString("era");
								String bid=jsonObject.getString("bid");
								String modelid=jsonObject.getString("modelid");

								// The six empty constructor strings are overwritten by the
								// assignments below. For example, fullName goes to nikeName and
								// annualAuditDate to maintenanceTime.
								BasicData basicData = new BasicData("", "", "", "", "", "");
								basicData.nikeName=fullName;
								basicData.carNumber=platenumber;
								basicData.frameNumber=frameno;
								basicData.engineNumber=engineNumber;
								basicData.maintenanceTime=annualAuditDate;
								basicData.insuranceTime=insuranceDate;

								List<BasicData> basicDatas= new ArrayList<BasicData>();
								basicDatas.add(basicData);
								requestDada.onSuccess(basicDatas);

							}else{
								// The same fallback applies as elsewhere: an empty or null
								// translation falls back to str_get_fail filled with the try-again
								// text.
								String errorCode = jsonObject.getString("errorCode");
								String strMsg = TranslateErrorCode.translateErrorCode(context, errorCode);
								if(TextUtils.isEmpty(strMsg)){
									strMsg = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
								}
								onFailure(NetworkReasonEnums.RETURNFALSE, strMsg);
							}
						} catch (Exception e) {
							// Besides malformed replies, this also catches any exception thrown
							// from requestDada.onSuccess, which is then followed by an onFailure
							// call.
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
}
