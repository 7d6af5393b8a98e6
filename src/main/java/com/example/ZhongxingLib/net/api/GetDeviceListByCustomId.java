/*
 * Fetches the vehicles listed under one customer id and turns the server's compact table into
 * display-ready CarInfo objects. The static entry method requires a last-login user, builds a
 * request command and hands it to CheckMds. The success callback parses the JSON on a new
 * background thread, so IRequestDada's callbacks fire on that thread. Per record it derives a
 * motion state, a position source, expiry and a sort letter. Every car goes into one list, and
 * only enabled, unexpired cars go into the map list. The static fields are overwritten on each
 * call and shared by all calls.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.CarInfo;
import com.example.ZhongxingLib.entity.DeviceListByCustomId;
import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.CharacterParser;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.ZhongxingLib.utils.PinyinComparator;
import com.example.ZhongxingLib.utils.Utils;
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

public class GetDeviceListByCustomId {
    static User user;
    private static CharacterParser characterParser = null;
    private static PinyinComparator pinyinComparator ;
    /**
     * If no last-login user is stored, the method returns without calling either requestDada
     * callback, so the caller gets no result at all.
     */
    public static void getDeviceListByCustomId(final Context context, String id, boolean isExpire, final IRequestDada requestDada){
        user = LoginUtils.getLastLogin(context);
        if(user!=null){
            characterParser = CharacterParser.getInstance();
            pinyinComparator = new PinyinComparator();
            // The timetick of the current time in milliseconds makes each request URL differ from
            // the one before; id is appended as given.
            String command = "/GetDateServices.asmx/GetDate?timetick="+String.valueOf(System.currentTimeMillis())+"&method=getDeviceListByCustomId&id="+id;
            CheckMds checkMds = new CheckMds(context);
            checkMds.checkMds(command, true, isExpire, false, new ICheckMds.NullCheckMds() {
                @Override
                public void onSuccess(final String data) {
                    // Parsing runs off the calling thread, so requestDada.onSuccess and onFailure
                    // are invoked from this worker thread and a UI caller must switch threads
                    // itself.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                JSONObject jsonObject=new JSONObject(data);
                                boolean success=jsonObject.getBoolean("success");
                                if(!success){
                                    // Inside the Runnable, onFailure resolves to the enclosing
                                    // NullCheckMds callback, which forwards to requestDada.
                                    onFailure(NetworkReasonEnums.RETURNFALSE, context.getString(R.string.str_data_load_error));
                                }else {

                                    JSONArray record=jsonObject.getJSONArray("data");
                                    List<CarInfo> carInfos=new ArrayList<CarInfo>();
                                    Gson gson = new Gson();
                                    // Gson builds a list for the Collection type, and the result
                                    // is then used as a List.
                                    final Type deviceListByCustomIdsType = new TypeToken<Collection<DeviceListByCustomId>>(){}.getType();
                                    List<DeviceListByCustomId>  deviceListByCustomIds= gson.fromJson(record.toString(), deviceListByCustomIdsType);
                                    // Only the first element is used; an empty data array makes
                                    // get(0) throw, which the outer catch reports as DATA_ERROR.
                                    DeviceListByCustomId deviceListByCustomId1 = deviceListByCustomIds.get(0);
                                    // Key holds column positions: each getter returns the index of
                                    // a field inside a record row, as in
                                    // strings.get(key1.getDatetime()).
                                    DeviceListByCustomId.Key key1 = deviceListByCustomId1.getKey();
                                    //分组的名字
                                    List<DeviceListByCustomId.Groups> groups = deviceListByCustomId1.getGroups();
                                    DeviceListByCustomId.Groups groups1=new DeviceListByCustomId.Groups();
                                    groups1.setId("0");
                                    groups1.setName(context.getString(R.string.str_default));
                                    // A synthetic group with id "0" and the default name is put in
                                    // front, so index 0 of the returned groups is always this
                                    // entry.
                                    groups.add(0, groups1);
                                    //用户的信息
                                    List<List<String>> record1=deviceListByCustomId1.getRecords();
                                    List<CarInfo> carInfosNew = new ArrayList<CarInfo>();
                                    List<CarInfo> moreCarToMaps = new ArrayList<CarInfo>();
                                    // Each row is a list of strings, so every numeric field below
                                    // is parsed; a malformed number aborts the whole batch through
                                    // the outer catch.
                                    int size = record1.size();
                                    for(int i=0; i<size; i++){
                                        CarInfo carInfo=new CarInfo();
                                        List<String> strings = record1.get(i);
                                        //数据时间
                                        long datetime= Long.parseLong(strings.get(key1.getDatetime()));
                                        //心跳时间
                                        long heart_time= Long.parseLong(strings.get(key1.getHeart_time()));
                                        Date date=new Date(datetime);
                                        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        //数据时间
                                        String format = simpleDateFormat.format(date);
                                        //服务器返回的时间
                                        long server_time= Long.parseLong(strings.get(key1.getServer_time()));
                                        long heartT= Long.parseLong(strings.get(key1.getHeart_time()));
                                        long parseLong = Long.parseLong(strings.get(key1.getSys_time()));
                                        double parseDouble = Double.parseDouble(strings.get(key1.getSu()));
                                        // Time since the last heartbeat, used as the elapsed time
                                        // for not-enabled and offline cars.
                                        long totleTime = server_time-heartT;

                                        //未启用
                                        if(heart_time == 0 || strings.get(key1.getSu()).equals("-9")){
                                            carInfo.setMotionState(0);
                                            carInfo.setMotionDescription(context.getString(R.string.str_isNotEnabled));
                                            carInfo.setEnable(false);
                                            carInfo.setTotleTime(totleTime);
                                            carInfo.setTotleTimeDescription(Utils.formatTime(totleTime));
                                        }else{
                                            carInfo.setEnable(true);
                                            Date date3=new Date(server_time);
                                            //简单定义是否激活
                                            //离线
                                            if(server_time - heartT > 25 *60*1000){
                                                carInfo.setMotionState(0);
                                                carInfo.setMotionDescription(context.getString(R.string.str_off_line));
                                                carInfo.setTotleTime(totleTime);
                                                carInfo.setTotleTimeDescription(context.getString(R.string.str_off_line)+"\n"+ Utils.formatTime(totleTime));
                                                //静止
                                            }else if(server_time-datetime>5 * 60 * 1000){
                                                carInfo.setMotionState(1);
                                                carInfo.setMotionDescription(context.getString(R.string.str_static));
                                                long totleTime1 = server_time-datetime;
                                                carInfo.setTotleTime(totleTime1);
                                                carInfo.setTotleTimeDescription(context.getString(R.string.str_static)+"\n"+Utils.formatTime(totleTime1));
                                                //运动
                                            }else if(parseDouble>5){
                                                carInfo.setMotionState(2);
                                                DecimalFormat df = new DecimalFormat( "#.00" );
                                                String speedString = df.format(Double.parseDouble(strings.get(key1.getSu())))+"km/h";
                                                carInfo.setMotionDescription(speedString);
                                                carInfo.setTotleTimeDescription(context.getString(R.string.str_driving)+"\n"+speedString);
                                                //静止
                                            }else{
                                                long totleTime1 = server_time-datetime;
                                                carInfo.setTotleTime(totleTime1);
                                                carInfo.setTotleTimeDescription(context.getString(R.string.str_static)+"\n"+Utils.formatTime(totleTime1));
                                                carInfo.setMotionState(1);
                                                carInfo.setMotionDescription(context.getString(R.string.str_static));
                                            }
                                        }
                                        //获取lbs数据
                                        String statenumber = strings.get(key1.getStatenumber());
                                        // The state number is a comma-separated list, and its 16th
                                        // field (index 15) selects the source. A text such as
                                        // "16.0" casts to 16. A list with fewer than 16 fields
                                        // throws and is reported as DATA_ERROR.
                                        int code = (int)Double.parseDouble(statenumber.split(",")[15]);
                                        double lat;
                                        double lng;
                                        String signalType;
                                        // Code 16 takes the L-prefixed latitude and longitude
                                        // columns and labels the signal LBS; any other code uses
                                        // the plain columns and labels it GPS.
                                        if(code==16){
                                            //是lbs的数据
                                            lat = Double.parseDouble(strings.get(key1.getLweidu()));
                                            lng = Double.parseDouble(strings.get(key1.getLjingdu()));
                                            signalType="LBS";
                                        }else{
                                            //GPS的数据
                                            lat = Double.parseDouble(strings.get(key1.getWeidu()));
                                            lng = Double.parseDouble(strings.get(key1.getJingdu()));
                                            signalType="GPS";
                                        }
                                        carInfo.setSys_time(Long.parseLong(strings.get(key1.getSys_time())));
                                        carInfo.setUser_name(strings.get(key1.getUser_name()));
                                        carInfo.setLat(lat);
                                        carInfo.setLng(lng);
                                        carInfo.setDatetime(Long.parseLong(strings.get(key1.getDatetime())));
                                        carInfo.setHeart_time(Long.parseLong(strings.get(key1.getHeart_time())));
                                        carInfo.setSu(strings.get(key1.getSu()));
                                        carInfo.setHangxiang(Float.parseFloat(strings.get(key1.getHangxiang())));
                                        carInfo.setSim_id(strings.get(key1.getSim_id()));
                                        carInfo.setUser_id(strings.get(key1.getUser_id()));
                                        carInfo.setSale_type(strings.get(key1.getSale_type()));
                                        carInfo.setIconType(strings.get(key1.getIconType()));
                                        carInfo.setServer_time(Long.parseLong(strings.get(key1.getServer_time())));
                                        carInfo.setProduct_type(strings.get(key1.getProduct_type()));
                                        carInfo.setExpire_date(strings.get(key1.getExpire_date()));
                                        carInfo.setGroup_id(strings.get(key1.getGroup_id()));
                                        carInfo.setSetSignalType(signalType);
                                        // The battery value is stored with a "%" appended for
                                        // display.
                                        carInfo.setElectric(strings.get(key1.getElectric())+"%");
                                        carInfo.setStatuses(strings.get(key1.getStatus()));
                                        carInfo.setStatus(strings.get(key1.getStatus()));
                                        carInfo.setStatenumber(strings.get(key1.getStatenumber()));
                                        try{
                                            // Remaining service time in ms. A value of zero or
                                            // less marks the car expired and overrides any motion
                                            // description set above with the expired text.
                                            long surplusTime = Long.parseLong(strings.get(key1.getExpire_date())) - Long.parseLong(strings.get(key1.getServer_time()));
                                            if(surplusTime<=0){
                                                carInfo.setExpire(true);
                                                carInfo.setMotionDescription(context.getString(R.string.str_expired));
                                                carInfo.setLeft("");
                                            }else{
                                                carInfo.setExpire(false);
                                                //7天的时间
                                                if(surplusTime>7 * 24 * 3600 * 1000){
                                                    carInfo.setLeft("");
                                                }else{
                                                    carInfo.setLeft(String.format(context.getString(R.string.str_left_time), Utils.formatTime(surplusTime, true)));
                                                }
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                            carInfo.setExpire(true);
                                        }
                                        // The pinyin spelling of the user name gives the sort
                                        // letter: "zhang" becomes "Z". An empty spelling or a
                                        // first character outside A-Z becomes "#".
                                        String selling = characterParser.getSelling(carInfo.getUser_name());

                                        if (TextUtils.isEmpty(selling)) {
                                            carInfo.setSortLetters("#");
                                            carInfosNew.add(carInfo);
                                            //只有已启用且未过期的车辆显示到地图
                                            if(!carInfo.isEnable()||carInfo.isExpire()){
                                            }else{
                                                moreCarToMaps.add(carInfo);
                                            }
                                        } else {
                                            String sortString = selling.substring(0, 1).toUpperCase();
                                            if (sortString.matches("[A-Z]")) {
                                                carInfo.setSortLetters(sortString.toUpperCase());
                                            } else {
                                                carInfo.setSortLetters("#");
                                            }
                                            //只有已启用且未过期的车辆显示到地图
                                            if(!carInfo.isEnable()||carInfo.isExpire()){
                                            }else{
                                                moreCarToMaps.add(carInfo);
                                            }
                                            carInfosNew.add(carInfo);
                                        }
                                    }

                                    //用于存储临时的用户信息
                                    deviceListByCustomIds.clear();
                                    deviceListByCustomId1.setRecords(record1);
                                    deviceListByCustomId1.setCarInfos(carInfosNew);
                                    deviceListByCustomId1.setMoreCarToMap(moreCarToMaps);
                                    deviceListByCustomId1.setGroups(groups);
                                    deviceListByCustomId1.setKey(key1);
                                    deviceListByCustomIds.add(deviceListByCustomId1);
                                    // This runs on the worker thread; an exception thrown by the
                                    // callback itself is also caught below and reported as
                                    // DATA_ERROR.
                                    requestDada.onSuccess(deviceListByCustomIds);
                                }
                            }catch (Exception e){
                                onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
                                e.printStackTrace();
                            }
                        }
                    }).start();

                }

                @Override
                public void onFailure(NetworkReasonEnums reason, String error_msg) {
                    requestDada.onFailure(reason, error_msg);
                }
            });
        }
    }



}
