/*
 * Fetches a device's video list from the server's GetVideoList method and returns it as Video
 * objects. The request goes through CheckMds. Its success callback parses the JSON reply on a
 * newly started thread, so requestDada.onSuccess and the parse-error failures reach the caller on
 * that thread, not the calling one. A false success flag or a malformed reply becomes
 * requestDada.onFailure with a NetworkReasonEnums reason and a readable message.
 */
package com.example.ZhongxingLib.net.cloudsmarttrip;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.cloudsmarttrip.Video;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.TranslateErrorCode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取视频列表
 */

public class GetVideoList {
    public static void getVideoList(final Context context,boolean isUseCache, String macId, String Count, String MinTime, final IRequestDada requestDada) {

        // Arguments go into the query exactly as given. For example, macId "123", Count "10" and
        // MinTime "0" give ...&macid=123&Count=10&MinTime=0, and a null argument becomes the text
        // null.
        String url = String.format("/GetDateServices.asmx/GetDate?&method=GetVideoList&macid=%s&Count=%s&MinTime=%s", macId, Count, MinTime);

        CheckMds mds = new CheckMds(context);
        mds.checkMds(url, true,isUseCache ,false, new ICheckMds.NullCheckMds() {

            @Override
            public void onSuccess(final String json) {

                // JSON parsing and Gson mapping run on a separate thread, so the requestDada
                // callbacks made from here are not on the thread that delivered json.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonData = new JSONObject(json);
                            // getBoolean throws if success is missing or cannot be read as a
                            // boolean, and the catch below reports that as DATA_ERROR.
                            boolean success = jsonData.getBoolean("success");
                            if (success) {
                                JSONArray data = jsonData.getJSONArray("data");
                                List<Video> listData = transformBeanList(data.toString());
                                requestDada.onSuccess(listData);
                            } else {
                                String errorCode = jsonData.getString("errorCode");
                                String errorInfo = TranslateErrorCode.translateErrorCode(context, errorCode);
                                // TranslateErrorCode returns an empty string for a code it does
                                // not know. In that case the str_get_fail message, formatted with
                                // str_please_try_again, is used instead.
                                if (TextUtils.isEmpty(errorInfo)) {
                                    errorInfo = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
                                }
                                // Calls this listener's own onFailure, which forwards to
                                // requestDada.
                                onFailure(NetworkReasonEnums.RETURNFALSE, errorInfo);
                            }
                        } catch (Exception e) {
                            onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onFailure(NetworkReasonEnums reasonEnums, String message) {
                requestDada.onFailure(reasonEnums, message);
            }
        });
    }


    /**
     * Maps a JSON array string to Video objects with Gson, which builds an ArrayList for the
     * Collection type. "[]" gives an empty list, and any parse exception is rethrown so that run()
     * reports DATA_ERROR.
     */
    private static List<Video> transformBeanList(String jsonArray) throws Exception {
        List<Video> beanList = null;
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<Collection<Video>>() {
            }.getType();
            beanList = gson.fromJson(jsonArray, type);
            return beanList;
        } catch (Exception e) {
            throw e;
        }
    }
}
