/*
 * Sends a device activation request built from a Registers object and reports the outcome to an
 * IRequestDada callback. The request goes through CheckMds, and the JSON reply's boolean success
 * field alone decides the result. Every failure ends in the one onFailure override, which forwards
 * to the caller: a transport error, a false flag, or a reply that cannot be parsed.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;
import android.net.Uri;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.Registers;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 设备激活
 */
public class MacActivatings {
		/***
		 * 设备激活
		 * @param context 
		 * @param registers
		 * @param requestDada
		 */
		public static void macActivatings(final Context context,final Registers registers,final IRequestDada requestDada){
			// The base address comes from registers.getUrl() without encoding, while each query
			// value is Uri-encoded.
			String str = String.format("%s/GetDateServices.asmx/macActivatings?reg_num=%s&password=%s&macid=%s&login_id=%s",registers.getUrl(),Uri.encode(registers.getCarNum()),Uri.encode(registers.getPwd()),Uri.encode(registers.getDeviceId()),Uri.encode(registers.getReturnID()));
			CheckMds checkMds = new CheckMds(context);
			checkMds.checkMds(
				str,false,false,false,
				
				new ICheckMds.NullCheckMds(){
			
							@Override
							public void onSuccess(String result) {
								try {
									JSONObject jsonObject = new JSONObject(result);
									boolean success = jsonObject.getBoolean("success");
									if(success){
										List<Registers> list = new ArrayList<Registers>();
										// The caller gets back the same Registers it passed in,
										// wrapped in a one-element list; nothing from the reply is
										// copied into it.
										list.add(registers);
										requestDada.onSuccess(list);
									}else{
										onFailure(NetworkReasonEnums.RETURNFALSE, context.getString(R.string.str_active_fail));
									}
								}catch (Exception e) {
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
}
