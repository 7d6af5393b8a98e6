/*
 * Fetches a device's anti-theft state, identified by macid, and reports it through an IRequestDada
 * callback. CheckMds performs the request, and its success text is parsed on a newly started
 * thread. Every outcome reaches requestDada from that thread: either a one-element list of string
 * maps, or a failure reason with a localized message. Transport, server-side and parse failures
 * all pass through the same onFailure forwarder.
 */
package com.example.ZhongxingLib.net.cloudcarnanny;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.cloudcarnanny.Equipment;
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

import org.json.JSONObject;

public class GetUserStatus {
    /*
	*获取防盗状态
	*/
    public static void getUserStatus(final Context context,final String macid,final IRequestDada requestDada){
        // The macid is URI-encoded so characters such as & or spaces cannot break the query
        // string; the path is relative, with no host prefix.
        String url = String.format("/GetDateServices.asmx/GetDate?method=getUserStatus&macid=%s",Uri.encode(macid));
        CheckMds checkMds = new CheckMds(context);
        checkMds.checkMds(url,true,false,false,new ICheckMds.NullCheckMds(){
            @Override
            public void onSuccess(final String result) {
                //接口数据解析
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Because parsing runs on this worker thread, requestDada callbacks arrive
                        // here rather than on the thread that called CheckMds.
                        try {
                            JSONObject jsonResponse = new JSONObject(result);
                            boolean success = jsonResponse.getBoolean("success");
                            if(success) {
                                JSONObject responseRow = jsonResponse.getJSONObject("rows");
                                // For {"success":true,"rows":{"defenceStatus":"1","gpsOnOff":"0"}}
                                // the result is a list holding one map {defenceStatus=1,
                                // gpsOnOff=0}; a missing key throws and ends in the DATA_ERROR
                                // branch.
                                HashMap<String, String> updateRegisters = new HashMap<>();
                                List<HashMap<String, String>> updateRegistersList = new ArrayList<>();
                                updateRegisters.put("defenceStatus", responseRow.getString("defenceStatus"));
                                updateRegisters.put("gpsOnOff",responseRow.getString("gpsOnOff"));
                                updateRegistersList.add(updateRegisters);

                                requestDada.onSuccess(updateRegistersList);
                            }else {
                                //错误码
                                String errorCode = jsonResponse.getString("errorCode");
                                // An errorCode with no translation gives an empty message, which
                                // is replaced by the generic get-failed text with a retry hint.
                                String errorMessage = TranslateErrorCode.translateErrorCode(context, errorCode);
                                if (TextUtils.isEmpty(errorMessage)) {
                                    errorMessage = String.format(context.getString(R.string.str_get_fail),
                                            context.getString(R.string.str_please_try_again));
                                }
                                // This resolves to the enclosing callback's onFailure, so
                                // server-reported failures reach requestDada the same way
                                // transport failures do.
                                onFailure(NetworkReasonEnums.RETURNFALSE, errorMessage);
                            }

                        } catch (Exception e) {
                            // Malformed JSON or a missing success, rows or errorCode field ends
                            // here.
                            String errorMessage = context.getString(R.string.str_data_format_error);
                            onFailure(NetworkReasonEnums.DATA_ERROR, errorMessage);
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String response) {
                requestDada.onFailure(networkReasonEnums,response);
            }
        });
    }


    private static List<Equipment> transformBeanList(String userListJsonResponse) throws Exception {
        List<Equipment> users = null;
        try {
            Gson gson = new Gson();
            Type listOfUserEntityType = new TypeToken<Collection<Equipment>>() {
            }.getType();
            users = gson.fromJson(userListJsonResponse, listOfUserEntityType);
        } catch (Exception e) {
            throw e;
        }
        return users;
    }
}
