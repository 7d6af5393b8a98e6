/*
 * Converts a map of UserTypeConfig values into a map of BDUserTypeConfig values by writing it to
 * JSON with Gson and reading it back, so the fields are matched by name, and returns null if that
 * fails.
 */
package com.example.cloudcarnanny.entity;

import android.text.TextUtils;

import com.example.BaiduMap.entity.BDUserTypeConfig;
import com.example.ZhongxingLib.entity.UserTypeConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class UserTypeConfigUtils {

	public static HashMap<String, BDUserTypeConfig> getBDUserTypeConfigs(HashMap<String, UserTypeConfig> userTypeConfigHashMap) {

		Gson gson = new Gson();
		String decode = gson.toJson(userTypeConfigHashMap);

		boolean isEmpty = TextUtils.isEmpty(decode);
		if (!isEmpty) {
			try {
				Type type = new TypeToken<HashMap<String, BDUserTypeConfig>>() {
				}.getType();


				// Gson fills each BDUserTypeConfig only from JSON keys that match its own fields
				// and drops any others.
				HashMap<String, BDUserTypeConfig> obj = gson.fromJson(decode, type);
				return obj;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Reached when the JSON text is empty or parsing throws.
		return null;

	}

}
