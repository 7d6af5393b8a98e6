/*
 * Fetches the equipment records for one macid and delivers them to the caller as a
 * List<Equipment>. getGetEquipment builds a path from the current time and the macid, then passes
 * it with the caller's isExpireMds flag to CheckMds. The reply is parsed on a newly started
 * thread, so the success and parse-failure callbacks run there, not on the calling thread. The
 * "data" array is turned into beans by transformBeanList via Gson. Non-success replies and parse
 * errors go through onFailure to requestDada.onFailure.
 */
package com.example.ZhongxingLib.net.apifreepath;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.freepath.Equipment;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetEquipment {
    public static void getGetEquipment(final Context context, final boolean isExpireMds,
                                       final String macId, final IRequestDada requestDada) {
        final String regex = "/GetDateServices.asmx/GetDate?timetick=%s&method=GetEquipment&macid=%s";

        // The timetick is System.currentTimeMillis(), so calls made in different milliseconds
        // produce different URLs, e.g. "timetick=123456789&method=GetEquipment&macid=X".
        final String requestUrl = String.format(regex, String.valueOf(System.currentTimeMillis()), macId);


        CheckMds checkMds = new CheckMds(context);
        checkMds.checkMds(requestUrl, true, isExpireMds, false, new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(final String result) {
                // Each reply starts its own thread; an Android caller that updates views from
                // these callbacks must post back to the main thread itself.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            boolean isSuccess = jsonObject.getBoolean("success");
                            String errorMsg = "";
                            if (isSuccess) {
                                // getJSONArray throws if "data" is missing or not an array, which
                                // lands in the catch as DATA_ERROR.
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                List<Equipment> datas = new ArrayList<>();
                                // a "[null]" array means no equipment; hand back an empty list
                                if (!jsonArray.toString().equals("[null]")) {
                                    // Only the exact text "[null]" is skipped; any other array,
                                    // including "[]", goes through Gson, and "[]" yields an empty
                                    // list.
                                    datas.addAll(transformBeanList(jsonArray.toString()));
                                }
                                requestDada.onSuccess(datas);
                            } else {
                                String errorCode = jsonObject.getString("errorCode");
                                errorMsg = TranslateErrorCode.translateErrorCode(context, errorCode);
                                if (TextUtils.isEmpty(errorMsg)) {
                                    errorMsg = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
                                }
                                onFailure(NetworkReasonEnums.RETURNFALSE, errorMsg);
                            }
                        } catch (Exception e) {
                            onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
                            e.printStackTrace();
                        }


                    }
                }).start();
            }

            @Override
            public void onFailure(NetworkReasonEnums errorEnums, String msg) {
                requestDada.onFailure(errorEnums, msg);
            }
        });
    }

    /**
     * Gson deserializes into the Collection<Equipment> type, and assigning the result to List
     * works because Gson builds an ArrayList for a Collection target; a null element in the JSON
     * would appear as a null Equipment.
     */
    private static List<Equipment> transformBeanList(String userListJsonResponse) throws Exception {

        try {
            Gson gson = new Gson();
            Type listOfUserEntityType = new TypeToken<Collection<Equipment>>() {
            }.getType();
            List<Equipment> userEntityList = gson.fromJson(userListJsonResponse, listOfUserEntityType);
            return userEntityList;
        } catch (Exception e) {
            // The exception is rethrown unchanged, so Gson errors reach the caller's catch and are
            // reported as DATA_ERROR.
            throw e;

        }
    }
}
