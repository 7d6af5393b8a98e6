/*
 * Registers a new user and device with the server and turns the JSON reply into a callback on
 * IRequestDada. On success the caller gets its own Registers object back in a one-element list. On
 * failure the reply's errorCode string is mapped to a localized message, so the caller sees a
 * specific reason. Transport errors and unparsable replies pass through the same onFailure
 * override. A private Gson helper parses JSON into a list of AlarmBySortId.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;
import android.net.Uri;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.AlarmBySortId;
import com.example.ZhongxingLib.entity.Registers;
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

import org.json.JSONObject;

/***
 * 注册
 */

public class RegisterNew {
	/****
	 * 注册
	 * @param context
	 * @param registers
	 * @param requestDada
	 */
 	public static void registerNew(final Context context,final Registers registers,final IRequestDada requestDada){
		// The user name is taken from getPhone() and the plate number from getCarNum(); every
		// value except the base URL is Uri-encoded.
		String str = String.format("%s/GetDateServices.asmx/RegisterNew?UserName=%s&Macid=%s&PlaterNumber=%s&Password=%s", registers.getUrl(),Uri.encode(registers.getPhone()),Uri.encode(registers.getDeviceId()),Uri.encode(registers.getCarNum()),Uri.encode(registers.getPwd()));
  		CheckMds checkMds = new CheckMds(context);
		checkMds.checkMds(
				str,false,false,false,
				
				new ICheckMds.NullCheckMds(){
			
							@Override
							public void onSuccess(String result) { //注册RegisterNew?UserName=用户名&Macid=设备Id&PlaterNumber=车牌号码&Password=密码

								try {
									JSONObject jsonObject = new JSONObject(result);
									boolean success = jsonObject.getBoolean("success");
									if(success){
										List<Registers> list = new ArrayList<Registers>();
										list.add(registers);
										requestDada.onSuccess(list);
									}else {
										// This is only read when success is false; if the reply
										// has no errorCode, getString throws and the catch reports
										// DATA_ERROR instead of a registration failure.
										String response = jsonObject.getString("errorCode");
										
										// Each known code from 1 to 15 selects its own string
										// resource, all with reason RETURNFALSE. For example,
										// errorCode "5" gives deviceExist, and any other value,
										// such as "0" or "16", falls to str_reg_fail. The
										// comparison is exact string equality, so "05" is not
										// treated as 5.
										if (response.equals("1")) {
											onFailure(NetworkReasonEnums.RETURNFALSE, context.getString(R.string.authentication));
										} else if (response.equals("2")) {
											onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.cannotAddDevice));
										} else if (response.equals("3")) {
											onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.deviceInfoErr));
										} else if(response.equals("4")) {
											onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.simErr));
										} else if(response.equals("5")) {
											onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.deviceExist));
										} else if(response.equals("6")) {
											onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.donotActiveSubUserDevice));
										} else if(response.equals("7")) {
											onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.userNotExist));
										} else if(response.equals("8")) {
											onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.notRegisterCannotUnbound));
										} else if(response.equals("9")) {
											onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.boundedByOther));
										} else if(response.equals("10")) {
											onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.macidPassWordErr));
										} else if(response.equals("11")) {
											onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.repeatUserName));
										} else if(response.equals("12")) {
											onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.notExistMacid));
										} else if(response.equals("13")) {
											onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.notExistSortId));
										} else if(response.equals("14")) {
											onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.repeatPassword));
										} else if(response.equals("15")) {
											onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.registeredMacid));
										} else{
											onFailure(NetworkReasonEnums.RETURNFALSE,	context.getString(R.string.str_reg_fail));
										}
									}
								} catch (Exception e) {
									// Reached for malformed JSON, a missing success or errorCode
									// field, or an exception thrown from the caller's onSuccess.
									onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
									e.printStackTrace();
								}

							}

							@Override
							public void onFailure(
									NetworkReasonEnums networkReasonEnums, String reason) {
									requestDada.onFailure(networkReasonEnums, reason);
							}
			 });
   			
  	}
	 
	  
	/**
	 * Parses a JSON array into AlarmBySortId objects through a Gson TypeToken; any Gson exception
	 * is rethrown unchanged to the caller.
	 */
	private static List<AlarmBySortId> transformBeanList(String userListJsonResponse) throws Exception {
		try {
			Gson gson = new Gson();
			Type listOfUserEntityType = new TypeToken<Collection<AlarmBySortId>>() {}.getType();
			List<AlarmBySortId> beanList = gson.fromJson(userListJsonResponse, listOfUserEntityType);
			return beanList;
		} catch (Exception e) {
			throw e;
		}
	}
	
	private void onErr(){
		
	}
}
