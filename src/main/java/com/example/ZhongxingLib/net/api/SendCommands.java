/*
 * Sends a device command described by a SendCommandEntity and returns the server's record of it.
 * The server's data array is parsed with Gson into SendCommandEntity objects. The first one has
 * the request's macid, cmd, param, pwd and sendTime copied onto it before the whole list goes to
 * the caller. A null entity sends nothing and triggers no callback.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;
import android.net.Uri;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.SendCommandEntity;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发送指令
 */
public class SendCommands {

	public static void sendCommands(final Context context,
			final SendCommandEntity sendCommandEntity,
			final IRequestDada requestDada) {

		if (sendCommandEntity != null) {
			// macid and cmd are inserted as given, while param, pwd and sendTime are Uri-encoded.
			String url = String
					.format(
							"/GetDateServices.asmx/GetDate?method=SendCommands&macid=%s&cmd=%s&param=%s&pwd=%s&sendTime=%s",
							sendCommandEntity.getMacid(),
							sendCommandEntity.getCmd(),
							Uri.encode(sendCommandEntity.getParam()),
							Uri.encode(sendCommandEntity.getPwd()),
							Uri.encode(sendCommandEntity.getSendTime()));
			CheckMds checkMds = new CheckMds(context);
			checkMds.checkMds(url, 
					true, 
					false,
					false,
					new ICheckMds.NullCheckMds() {
						@Override
						public void onSuccess(String result) {
							try {
								JSONObject jsonObject = new JSONObject(result);
								boolean success = jsonObject
										.getBoolean("success");
								if (success) {
									JSONArray jsonArray = jsonObject
											.getJSONArray("data");
									List<SendCommandEntity> beanList = transformBeanList(jsonArray.toString());
									// An empty data array makes get(0) throw, which the catch
									// reports as DATA_ERROR.
									SendCommandEntity entity = beanList.get(0);
									// Copying the request fields back means the caller sees what
									// was sent even if the reply omits them; only the first
									// element is filled this way.
									entity.setMacid(sendCommandEntity.getMacid());
									entity.setCmd(sendCommandEntity.getCmd());
									entity.setParam(sendCommandEntity.getParam());
									entity.setPwd(sendCommandEntity.getPwd());
									entity.setSendTime(sendCommandEntity.getSendTime());
									requestDada.onSuccess(beanList);
								} else {
									onFailure(NetworkReasonEnums.RETURNFALSE,
											context.getString(R.string.str_data_load_error));
								}
							} catch (Exception e) {
								onFailure(NetworkReasonEnums.DATA_ERROR,
										context.getString(R.string.str_data_format_error));
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(
								NetworkReasonEnums networkReasonEnums,
								String reason) {
							requestDada.onFailure(networkReasonEnums, reason);
						}
					});
		}

	}

	/**
	 * Turns the data array's JSON text into a list through a Collection TypeToken; exceptions are
	 * rethrown unchanged.
	 */
	private static List<SendCommandEntity> transformBeanList(
			String userListJsonResponse) throws Exception {
		try {
			Gson gson = new Gson();
			Type listOfUserEntityType = new TypeToken<Collection<SendCommandEntity>>() {
			}.getType();
			List<SendCommandEntity> beanList = gson.fromJson(
					userListJsonResponse, listOfUserEntityType);
			return beanList;
		} catch (Exception e) {
			throw e;
		}
	}
}
