/*
 * Fetches every device's push-alarm switch settings from the GetDate service and returns them to
 * the caller as a list of string maps. The request first goes through CheckMds. Its success
 * callback parses the JSON reply on a new thread, so successful results and parse errors reach
 * requestDada from that background thread. Server-reported failures and malformed replies both end
 * in onFailure with a localized message.
 */
package com.example.ZhongxingLib.net.apifreepath;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.TranslateErrorCode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取所有设备 所有的推送开关
 */
public class GetPushAlarmSwitc {

    public static void getGetPushAlarmSwitc(final Context context, boolean isExpireMds, final IRequestDada requestDada) {
        // The current millisecond timetick gives each call a different URL; the method name is
        // passed as a query parameter.
        String method = "/GetDateServices.asmx/GetDate?" + "timetick=" + String.valueOf(System.currentTimeMillis()) + "&method=GetPushAlarmSwitch";

        //MDS时间校验
        final CheckMds checkMds = new CheckMds(context);
        checkMds.checkMds(method, true, isExpireMds, false, new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(final String result) {
                // Parsing runs off the calling thread. Any UI work in the requestDada callbacks
                // must be moved back to the main thread by the caller.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObj = new JSONObject(result);
                            boolean success = jsonObj.getBoolean("success");
                            if (success) {
                                JSONArray dataObject = jsonObj.getJSONArray("data");
                                List<HashMap<String, String>> pushAlarmSwitcs = new ArrayList<HashMap<String, String>>();
                                // 服务器无数据时返回 [null]
                                if (!dataObject.toString().equals("[null]")) {
                                    // An empty array "[]" gives an empty list here, so onSuccess
                                    // still receives a non-null list.
                                    pushAlarmSwitcs.addAll(transformBeanList(dataObject.toString()));
                                }
                                requestDada.onSuccess(pushAlarmSwitcs);
                            } else {
                                // If errorCode is missing, getString throws and the catch below
                                // reports DATA_ERROR instead of RETURNFALSE.
                                String errorCode = jsonObj.getString("errorCode");
                                String errorMsg = TranslateErrorCode.translateErrorCode(context, errorCode);
                                if (TextUtils.isEmpty(errorMsg)) {
                                    errorMsg = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
                                }
                                // This calls the anonymous callback's own onFailure, which
                                // forwards to requestDada.
                                onFailure(NetworkReasonEnums.RETURNFALSE, errorMsg);
                            }
                        } catch (Exception e) {
                            // A missing "success" field, or "data" that is not an array, also
                            // lands here.
                            onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onFailure(NetworkReasonEnums reobj, String msg) {
                requestDada.onFailure(reobj, msg);
            }
        });
    }


    /**
     * Gson deserializes the array text into maps through a TypeToken. For a Collection type Gson
     * builds an ArrayList. The catch rethrows unchanged, so the caller turns any failure into
     * DATA_ERROR.
     */
    private static List<HashMap<String, String>> transformBeanList(String userListJsonResponse) throws Exception {
        List<HashMap<String, String>> pushAlarmSwitcs = null;
        try {
            Gson userListGson = new Gson();
            Type userListType = new TypeToken<Collection<HashMap<String, String>>>() {
            }.getType();                        // 创建特定类型
            pushAlarmSwitcs = userListGson.fromJson(userListJsonResponse, userListType);  // 直接反序列化为指定类型的集合
        } catch (Exception e) {
            throw e;
        }
        return pushAlarmSwitcs;
    }
}
