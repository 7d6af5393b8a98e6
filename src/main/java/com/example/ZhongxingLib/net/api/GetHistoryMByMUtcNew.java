/*
 * Fetches the saved vehicle's track between two times and turns the reply's semicolon-separated
 * "Point" string into CarInfo entries. It reads the saved car and last login first, and with no
 * login it sends nothing and never calls requestDada. The reply is parsed on a newly started
 * thread, so requestDada is called from that thread. The static user field is overwritten on each
 * call and shared by all calls.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.CarInfo;
import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.CarInfoUtils;
import com.example.ZhongxingLib.utils.LoginUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取车辆历史轨迹
 */
public class GetHistoryMByMUtcNew {
    /**
     * Static, so concurrent calls share it and each call replaces the previous value.
     */
    static User    user;

    public static void  getHistoryMByMUtcNew(final Context context, long startT, long endT,
                               final String mapType,  final IRequestDada requestDada) {
        final CarInfo carInfo = CarInfoUtils.getCarInfo(context);
        // When this is null the method ends with no request and no callback.
        user = LoginUtils.getLastLogin(context);
        if (user != null) {

            // userID starts as the login's own id and becomes the saved car's user id only when a
            // car is saved and the login type is not "USER".
            String userID = "" + user.getUserId();
            if (carInfo != null) {
                if (!user.getLoginType().equals("USER")) {
                    userID = carInfo.getUser_id();
                }
            }
            // timetick is the current time in milliseconds; from and to are the raw startT and
            // endT values; school_id and custid both take the login's user id.
            String url = "/GetDateServices.asmx/GetDate?timetick=" + String.valueOf(System.currentTimeMillis()) + "&method=getHistoryMByMUtcNew&option=cn&school_id=" + user.getUserId() + "&custid=" + user.getUserId() + "&userID=" + userID + "&mapType=" + mapType + "&from=" + startT + "&to=" + endT;

            CheckMds checkMds = new CheckMds(context);
            ICheckMds.NullCheckMds iCheckMds = new ICheckMds.NullCheckMds() {
                // Parsing runs on a new Thread, so both the success list and every failure below
                // reach requestDada from that thread, not from whoever called onSuccess.
                @Override
                public void onSuccess(String result) {
                    // 解析历史轨迹
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            List<CarInfo> historyTrackList = new ArrayList<CarInfo>();
                            try {
                                JSONObject jObject = new JSONObject(result);

                                JSONArray array = jObject.getJSONArray("data");

                                // Only the first element of "data" is read; an empty array throws
                                // and is reported as DATA_ERROR.
                                JSONObject pointObject = array.getJSONObject(0);
                                String     pointStr    = pointObject.getString("Point");
                                // An empty Point string is reported as NODATA rather than as an
                                // empty list.
                                if (!TextUtils.isEmpty(pointStr) && !TextUtils.isEmpty(pointStr.substring(0, pointStr.length()))) {
                                    // Each ';'-separated point is read by index: 0 lng, 1 lat, 2
                                    // time, 3 speed, 4 the float for setHangxiang. A point with
                                    // fewer than five fields throws, and the whole track is
                                    // dropped as DATA_ERROR.
                                    String[] points = pointStr.substring(0, pointStr.length()).split(";");
                                    for (int i = 0; i < points.length; i++) {
                                        CarInfo markerDataEntity = new CarInfo();
                                        if (carInfo != null) markerDataEntity.setUser_name(carInfo.getUser_name());
                                        String[] values = points[i].split(",");
                                        markerDataEntity.setLat(Double.valueOf(values[1]));
                                        markerDataEntity.setLng(Double.valueOf(values[0]));
                                        // The same time value fills both datetime and heart_time.
                                        markerDataEntity.setDatetime(Long.valueOf(values[2]));
                                        markerDataEntity.setHeart_time(Long.valueOf(values[2]));
                                        markerDataEntity.setSu(values[3]);
                                        // "#0.00" keeps one integer digit and two decimals, so 0.5
                                        // gives "0.50km/h" and 3.456 gives "3.46km/h". The
                                        // separator follows the default locale.
                                        DecimalFormat df = new DecimalFormat("#0.00");
                                        markerDataEntity.setMotionDescription(df.format(Double.parseDouble(values[3])) + "km/h");
                                        markerDataEntity.setHangxiang(Float.valueOf(values[4]));
                                        historyTrackList.add(markerDataEntity);
                                    }
                                        // Reached only after every point has parsed, so the caller
                                        // gets either the full track or a failure.
                                        requestDada.onSuccess(historyTrackList);

                                } else {
                                    // Goes through the callback's own onFailure, which forwards to
                                    // requestDada.
                                    onFailure(NetworkReasonEnums.NODATA,  context.getString(R.string.str_no_data));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Reports directly to requestDada, with the same effect as the
                                // forwarding onFailure.
                                requestDada.onFailure(NetworkReasonEnums.DATA_ERROR,context.getString(R.string.str_data_format_error));
                            }
                        }
                    }).start();

                }

                @Override
                public void onFailure(NetworkReasonEnums networkReasonEnums, String reason) {
                    requestDada.onFailure(networkReasonEnums,reason);
                }
            };

            checkMds.checkMds(url, true, false, false, iCheckMds);

        }
    }

}
