/*
 * Converts vehicle data between the CarInfo and MarkerDataEntity types. Three methods serialize
 * the source to JSON with Gson and parse that JSON as the target type. Values carry over only
 * where both types share a JSON field name and a compatible type, and any parse failure yields
 * null. getMarkerDataEntityNew instead copies fields one by one through the accessors.
 */
package com.example.cloudcarnanny.entity;

import android.text.TextUtils;

import com.example.BaiduMap.entity.MarkerDataEntity;
import com.example.ZhongxingLib.entity.CarInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CarInfoUtils {

	public static CarInfo getCarInfo(MarkerDataEntity info) {

		Gson gson = new Gson();
		// A null info serializes to the text null, which passes the emptiness check below and
		// parses back to null.
		String decode = gson.toJson(info);
		boolean isEmpty = TextUtils.isEmpty(decode);
		if (!isEmpty) {
			try {
				Type type = new TypeToken<CarInfo>() {
				}.getType();

				CarInfo obj = gson.fromJson(decode, type);
				return obj;
			} catch (Exception e) {
				// Parse errors, such as a field whose JSON type differs between the two classes,
				// are printed and fall through to the null return.
				e.printStackTrace();
			}
		}

		return null;

	}

	
	@Deprecated
	public static MarkerDataEntity getMarkerDataEntity(CarInfo info) {
		Gson gson = new Gson();
		String decode = gson.toJson(info);
		boolean isEmpty = TextUtils.isEmpty(decode);
		if (!isEmpty) {
			try {
				Type type = new TypeToken<MarkerDataEntity>() {
				}.getType();

				MarkerDataEntity obj = gson.fromJson(decode, type);
				return obj;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;

	}
	
	/***
	 * 逐个字段复制
	 * @param carInfo
	 * @return
	 */
	public static MarkerDataEntity getMarkerDataEntityNew(CarInfo carInfo) {
		// carInfo must not be null; any MarkerDataEntity field not set here keeps its default.
		MarkerDataEntity object = new MarkerDataEntity();
		object.setMotionDescription(carInfo.getMotionDescription());
		object.setStatenumber(carInfo.getStatenumber());
		object.setStatus(carInfo.getStatus());
		object.setAddr(carInfo.getAddr());
		object.setDatetime(carInfo.getDatetime());
		object.setElectric(carInfo.getElectric());
		object.setExpire_date(carInfo.getExpire_date());
		object.setExpire(carInfo.isExpire());
		object.setEnable(carInfo.isEnable());
		object.setGroup_id(carInfo.getGroup_id());
		object.setServer_time(carInfo.getServer_time());
		object.setHangxiang(carInfo.getHangxiang());
		object.setHeart_time(carInfo.getHeart_time());
		object.setIconType(carInfo.getIconType());
		object.setLat(carInfo.getLat());
		object.setLng(carInfo.getLng());
		object.setLeft(carInfo.getLeft());
		// String.valueOf converts the motion state to text, so a state of 3 is stored as "3".
		object.setMotionState(String.valueOf(carInfo.getMotionState()));
		object.setProduct_type(carInfo.getProduct_type());
		object.setSale_type(carInfo.getSale_type());
		object.setSetSignalType(carInfo.getSetSignalType());
		object.setUser_name(carInfo.getUser_name());
		object.setUser_id(carInfo.getUser_id());
		object.setSu(carInfo.getSu());
		object.setSys_time(carInfo.getSys_time());
		object.setStatusStr(carInfo.getStatusStr());
		object.setSim_id(carInfo.getSim_id());
		return object;
	}


	public static List<MarkerDataEntity> getMarkerDataEntitys(List<CarInfo> carInfos) {

		Gson gson = new Gson();
		String decode = gson.toJson(carInfos);
		boolean isEmpty = TextUtils.isEmpty(decode);
		if (!isEmpty) {
			try {
				// The anonymous TypeToken keeps the element type that erasure would drop; with a
				// raw List, Gson would fill the list with maps instead of MarkerDataEntity
				// objects.
				Type type = new TypeToken<List<MarkerDataEntity>>() {
				}.getType();


				List<MarkerDataEntity> obj = gson.fromJson(decode, type);
				return obj;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;

	}

}
