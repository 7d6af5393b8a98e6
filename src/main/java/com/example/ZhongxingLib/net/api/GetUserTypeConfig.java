/*
 * Fetches the user type configurations from the server, keys each entry by its name, caches the
 * result and returns it. Gson turns each element of the response array into a UserTypeConfig. The
 * entries are gathered into one HashMap, wrapped in a list and written to SharedPreferences before
 * the list is passed to the caller. getUserTypeConfigs reads that cached JSON back, so it returns
 * data only after a successful fetch has stored it.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.UserTypeConfig;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @category 获取用户配置信息
 * 
 */
public class GetUserTypeConfig {

	/**
	 * 获取用户配置信息
	 * 
	 * @param context
	 * @param requestDada
	 */
	public static void getUserTypeConfig(final Context context,
			final IRequestDada requestDada) {

		String url = String.format("/GetDateServices.asmx/GetDate?method=getUserTypeConfig");
		CheckMds checkMds = new CheckMds(context);
		checkMds.checkMds(url, true, false, false, new ICheckMds.NullCheckMds() {
			
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					boolean success = jsonObject
							.getBoolean("success");
					// A false success flag becomes RETURNFALSE. A malformed reply, a missing field
					// or an array element that is not an object (the cast fails) is caught below
					// as DATA_ERROR.
					if (success) {
						JSONArray jsonArray = jsonObject
								.getJSONArray("data");
						int length = jsonArray.length();
						// All entries share one map, so two entries with the same name keep only
						// the later one, and an empty array still yields a list holding one empty
						// map.
						HashMap<String, UserTypeConfig> map = new HashMap<String, UserTypeConfig>();
						List<HashMap<String, UserTypeConfig>> dataList = new ArrayList<HashMap<String, UserTypeConfig>>();
						for (int i = 0; i < length; i++) {
							JSONObject jsonObject1 = (JSONObject) jsonArray
									.opt(i);
							UserTypeConfig beanList = transformBeanListMap(jsonObject1
									.toString());
							map.put(beanList.name, beanList);
						}
						dataList.add(map);
						// The cache is saved before the callback, so a caller that reads
						// getUserTypeConfigs from onSuccess already sees the new data.
						saveUserTypeConfigs(context, dataList);
						requestDada.onSuccess(dataList);
					} else {
						onFailure(NetworkReasonEnums.RETURNFALSE,
								context.getString(R.string.str_data_load_error));
						return;
					}
				} catch (Exception e) {
					onFailure(NetworkReasonEnums.DATA_ERROR,
							context.getString(R.string.str_data_format_error));
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(NetworkReasonEnums networkReasonEnums,
					String reason) {
				requestDada.onFailure(networkReasonEnums, reason);
			}
		});

	}

	private static UserTypeConfig transformBeanListMap(
			String userListJsonResponse) throws Exception {
		try {
			Gson gson = new Gson();
			Type listOfUserEntityType = new TypeToken<UserTypeConfig>() {
			}.getType();
			UserTypeConfig beanList = gson.fromJson(userListJsonResponse,
					listOfUserEntityType);
			return beanList;
		} catch (Exception e) {
			throw e;
		}
	}

	private static List<HashMap<String, UserTypeConfig>> transformBeanList(
			String userListJsonResponse) throws Exception {
		try {
			Gson gson = new Gson();
			Type listOfUserEntityType = new TypeToken<List<HashMap<String, UserTypeConfig>>>() {
			}.getType();
			List<HashMap<String, UserTypeConfig>> beanList = gson.fromJson(
					userListJsonResponse, listOfUserEntityType);
			return beanList;
		} catch (Exception e) {
			throw e;
		}

	}

	public static void saveUserTypeConfigs(Context ctx,
			List<HashMap<String, UserTypeConfig>> users) {
		Gson gson = new Gson();
		// The stored string is the JSON form of the whole list, which transformBeanList parses
		// back with the matching generic type, and commit writes it synchronously.
		String result = gson.toJson(users);
		SharedPreferences settings = ctx.getSharedPreferences("UserTypeConfigs",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();
		edit.putString("UserTypeConfigs", result);
		edit.commit();
	}

	// 获取UserTypeConfig
	public static List<HashMap<String, UserTypeConfig>> getUserTypeConfigs(Context ctx) {
		// Falls back to an empty list when nothing has been stored or the stored text fails to
		// parse, so callers never receive an exception from here.
		List<HashMap<String, UserTypeConfig>> datamap = new ArrayList<HashMap<String, UserTypeConfig>>();
		SharedPreferences settings = ctx.getSharedPreferences("UserTypeConfigs",
				Context.MODE_PRIVATE);
		String str = settings.getString("UserTypeConfigs", null);
		if (!TextUtils.isEmpty(str)) {
			try {
				datamap = transformBeanList(str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return datamap;
	}

}
