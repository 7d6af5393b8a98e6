/*
 * Sends a vehicle defence setting to the server and reports whether the server accepted it. The
 * GpsUserDefence fields are placed into the request URL, and CheckMds performs the request. The
 * success callback maps the reply's success flag to either an empty result list or a failure sent
 * through IRequestDada.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.GpsUserDefence;
import com.example.ZhongxingLib.entity.GpsUserFullNameAndPlateNumber;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 设置车辆守候
 */
public class SetGpsUserDefence {

	public static void setGpsUserDefence(final Context context,
			final GpsUserDefence gpsUserDefence,
			final IRequestDada requestDada) {

		// Each value is inserted through %s, so its string form goes into the query as it is, and
		// a getter that returns null appears as the text null.
		String url = String
				.format(
						"/GetDateServices.asmx/GetDate?method=SetGpsUserDefence&macid=%s&defenceLat=%s&defencelon=%s&defenceRad=%s&defenceStatus=%s&language=%s&mapType=%s",
						gpsUserDefence.getMacid(),
						gpsUserDefence.getDefenceLat(),
						gpsUserDefence.getDefenceLon(),
						gpsUserDefence.getDefenceRad(),
						gpsUserDefence.getDefenceStatus(),
						gpsUserDefence.getLanguage(),
						gpsUserDefence.getMapType());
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
							// Success carries no data, so the caller receives an empty list, and
							// which callback runs is the whole answer.
							if (success) {
								List<String> list = new ArrayList<String>();
								requestDada.onSuccess(list);
							} else {
								// A server refusal is reported as DATA_ERROR with the
								// operation-failed message, the same reason code used below for a
								// reply that cannot be parsed.
								onFailure(NetworkReasonEnums.DATA_ERROR,
										context.getString(R.string.str_opera_fail));
							}
						} catch (Exception e) {
							onFailure(NetworkReasonEnums.DATA_ERROR,
									context.getString(R.string.str_data_format_error));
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
	 * Parses a single GpsUserFullNameAndPlateNumber object from JSON and rethrows any Gson failure
	 * unchanged to the caller.
	 */
	private static GpsUserFullNameAndPlateNumber transformBeanList(String userListJsonResponse) throws Exception {
		try {
			Gson gson = new Gson();
			Type listOfUserEntityType = new TypeToken<GpsUserFullNameAndPlateNumber>() {
			}.getType();
			GpsUserFullNameAndPlateNumber beanList = gson.fromJson(userListJsonResponse,
					listOfUserEntityType);
			return beanList;
		} catch (Exception e) {
			throw e;
		}
	}
}
