/*
 * Fetches the latest position and status of the logged-in user's devices. It converts each
 * returned row into a CarInfo, sets a motion state from timestamps and speed, and picks the
 * coordinate columns from field 15 of the statenumber report. The reply's first "data" element
 * holds a Key object of column indices plus records, a list of string rows, and every field is
 * read as values.get(keys.getX()). The static user and carInfo are replaced on each call. With no
 * login nothing is sent and requestDada is never called. isExpireMds is passed on to CheckMds.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.CarInfo;
import com.example.ZhongxingLib.entity.DeviceListByCustomId;
import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.CarInfoUtils;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取车辆最后位置
 */
public class GetUserAndGpsInfoByIDsUtcNew {
    /**
     * Static and shared by all calls; each call overwrites both fields.
     */
    static User    user;
    static CarInfo carInfo;

    public static void getUserAndGpsInfoByIDsUtcNew(final Context context, boolean isExpireMds, final IRequestDada requestDada) {
        carInfo = CarInfoUtils.getCarInfo(context);
        user = LoginUtils.getLastLogin(context);
        if (user != null) {

            String userID = "" + user.getUserId();
            if (carInfo != null) {
                // The car's user id replaces the login id only for a saved car and a login type
                // other than "USER".
                if (!user.getLoginType().equals("USER")) {
                    userID = carInfo.getUser_id();
                }
            }
            // timetick is the current time in milliseconds, while t is a fixed constant; mapType
            // is always BAIDU.
            String url = "/GetDateServices.asmx/GetDate?" +
                    "timetick=" + String.valueOf(System.currentTimeMillis()) +
                    "&method=getUserAndGpsInfoByIDsUtcNew" +
                    "&school_id=" + user.getUserId() +
                    "&custid=" + user.getUserId() +
                    "&mapType=BAIDU" +
                    "&option=cn" +
                    "&user_id=" + userID +
                    "&t=1415173357683";


            CheckMds checkMds = new CheckMds(context);
            ICheckMds.NullCheckMds iCheckMds = new ICheckMds.NullCheckMds() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(result);
                        boolean    success     = jsonObject1.getBoolean("success");
                        if (!success) {
                            onFailure(NetworkReasonEnums.RETURNFALSE, context.getString(R.string.str_data_load_error));
                        } else {
                            JSONArray jsonArray = jsonObject1.getJSONArray("data");
                            List<DeviceListByCustomId>  deviceListByCustomIdList;
                            deviceListByCustomIdList = new ArrayList<DeviceListByCustomId>();
                            Gson gson = new Gson();
                            Type listOfUserEntityType = new TypeToken<Collection<DeviceListByCustomId>>() {
                            }.getType();
                            deviceListByCustomIdList = gson.fromJson(jsonArray.toString(), listOfUserEntityType);
                            // Only the first element is used; an empty "data" array throws and
                            // becomes DATA_ERROR.
                            DeviceListByCustomId       listByCustomId = deviceListByCustomIdList.get(0);
                            // Key getters return column positions, so a missing column or a short
                            // row throws and the whole reply is lost as DATA_ERROR.
                            DeviceListByCustomId.Key   keys = listByCustomId.getKey();
                            List<List<String>>         records = new ArrayList<List<String>>();
                            records.addAll(listByCustomId.getRecords());

                            List<CarInfo> markerDataEntityList = new ArrayList<CarInfo>();
                            for (int i = 0; i < records.size(); i++) {
                                CarInfo  markerDataEntity = new CarInfo();
                                List<String> values = records.get(i);
                                // datetime, heart_time, server_time and sys_time are parsed as
                                // longs. Passing datetime to Date treats it as epoch milliseconds.
                                long datetime = Long.parseLong(values.get(keys.getDatetime()));
                                long heart_time = Long.parseLong(values.get(keys.getHeart_time()));
                                Date currenttime = new Date(datetime);
                                SimpleDateFormat sdf = new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss");
                                String signalTime = sdf.format(currenttime);
                                long serverTime = Long.parseLong(values.get(keys.getServer_time()));
                                long sysTime = Long.parseLong(values.get(keys.getSys_time()));
                                double su = Double.parseDouble(values.get(keys.getSu()));
                                // 计算车辆当前状态
                                if (heart_time == 0 || values.get(keys.getSu()).equals("-9")) {
                                    markerDataEntity.setMotionState(0);
                                    markerDataEntity.setMotionDescription(context.getString(R.string.str_isNotEnabled));
                                    markerDataEntity.setEnable(false);
                                } else {
                                    markerDataEntity.setEnable(true);
                                    // 25 * 60 * 1000 = 1,500,000 ms.
                                    if (serverTime - heart_time > 25 * 60 * 1000) {
                                        markerDataEntity.setMotionState(0);
                                        markerDataEntity.setMotionDescription(context.getString(R.string.str_off_line));
                                    } else {
                                        // 5 * 60 * 1000 = 300,000 ms.
                                        if (serverTime - datetime > 5 * 60 * 1000) {
                                            markerDataEntity.setMotionState(1);
                                            markerDataEntity.setMotionDescription(context.getString(R.string.str_static));
                                        } else {
                                            // Speed must be strictly above 5.0; exactly 5.0 counts
                                            // as static.
                                            if (su > 5.0) {
                                                markerDataEntity.setMotionState(2);
                                                DecimalFormat df = new DecimalFormat("#.00");
                                                markerDataEntity.setMotionDescription(df.format(Double.parseDouble(values.get(keys.getSu()))) + "km/h");
                                            } else {
                                                markerDataEntity.setMotionState(1);
                                                markerDataEntity.setMotionDescription(context.getString(R.string.str_static));
                                            }
                                        }
                                    }
                                }

                                // The statenumber text is split on commas and field index 15 is
                                // read; fewer than 16 fields throws and drops the whole list.
                                String[] bts = values.get(keys.getStatenumber()).split(",");           //截取报文,拿到采集方式
                                double  gpsType = Double.parseDouble(bts[15]);                    //获得采集方式
                                double lat;
                                double lng;
                                String positionType;

                                // The int cast truncates, so 16.0 and 16.9 both select the
                                // Lweidu/Ljingdu columns.
                                if ((int) gpsType == 16) {                                                               //采集方式为 16 时为 LBS 定位，否则为 GPS 定位
                                    lat = Double.parseDouble(values.get(keys.getLweidu()));
                                    lng = Double.parseDouble(values.get(keys.getLjingdu()));
                                    positionType = "LBS";
                                } else {
                                    lat = Double.parseDouble(values.get(keys.getWeidu()));
                                    lng = Double.parseDouble(values.get(keys.getJingdu()));
                                    positionType = "GPS";
                                }

                                markerDataEntity.setServer_time(serverTime);
                                markerDataEntity.setSetSignalType(positionType);                         //当前采集方式
                                markerDataEntity.setUser_name(values.get(keys.getUser_name()));
                                markerDataEntity.setLng(lng);
                                markerDataEntity.setLat(lat);
                                markerDataEntity.setHangxiang(Float.parseFloat(values.get(keys.getHangxiang())));
                                DecimalFormat df = new DecimalFormat("#.00");
                                // "#.00" needs no integer digit, so 0.5 gives ".50%" and 87.456
                                // gives "87.46%".
                                markerDataEntity.setElectric(df.format(Double.parseDouble(values.get(keys.getElectric())))+"%");
                                markerDataEntity.setSim_id(values.get(keys.getSim_id()));
                                markerDataEntity.setUser_id(values.get(keys.getUser_id()));
                                markerDataEntity.setHeart_time(heart_time);
                                markerDataEntity.setProduct_type(values.get(keys.getProduct_type()));
                                markerDataEntity.setStatus(values.get(keys.getStatus()));
                                markerDataEntity.setStatenumber(values.get(keys.getStatenumber()));
                                // su is stored as the double's text, so a raw "12" becomes "12.0".
                                markerDataEntity.setSu(String.valueOf(su));

                                markerDataEntityList.add(markerDataEntity);
                            }
                            // One CarInfo per record, in order; an empty records list still
                            // succeeds with an empty list.
                            requestDada.onSuccess(markerDataEntityList);
                        }
                    } catch (Exception e) {
                        // Any exception in the loop discards every entry built so far.
                        onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(NetworkReasonEnums networkReasonEnums, String reason) {
                    requestDada.onFailure(networkReasonEnums, reason);
                }
            };

            // The caller's isExpireMds is the only flag that varies between calls.
            checkMds.checkMds(url, true, isExpireMds, false, iCheckMds);

        }
    }


}
