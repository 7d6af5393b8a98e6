/*
 * Fetches the equipment list through the GetDate service and hands it to an IRequestDada callback,
 * but only when a last login exists. The request path goes to CheckMds, whose success callback
 * parses the JSON reply on a new thread. It then calls requestDada.onSuccess with a list of
 * Equipment, or requestDada.onFailure with a reason and a readable message. A false success flag
 * becomes RETURNFALSE with a message from TranslateErrorCode, and any parse error becomes
 * DATA_ERROR.
 */
package com.example.ZhongxingLib.net.apifreepath;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.entity.freepath.Equipment;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.CharacterParser;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.ZhongxingLib.utils.PinyinComparator;
import com.example.ZhongxingLib.utils.TranslateErrorCode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自由路智能设备接口
 *
 */
public class GetEquipmentList {
    /**
     * These static fields are shared by every call, and each call overwrites them for the whole
     * class.
     */
    private static CharacterParser characterParser = null;
    private static PinyinComparator pinyinComparator = null;
    static User user;


    /**
     * When LoginUtils has no last login, nothing is sent and neither callback fires, so a caller
     * waiting on requestDada gets no answer at all.
     */
    public static void getGetEquipmentList(final Context context, boolean isExpireMds, final IRequestDada requestDada) {
        user = LoginUtils.getLastLogin(context);
        if (user != null) {
            //自由路智能设备
            characterParser = CharacterParser.getInstance();
            pinyinComparator = new PinyinComparator();
            // The timetick parameter carries the current time in milliseconds, so the query string
            // differs between calls.
            String method = "/GetDateServices.asmx/GetDate?" + "timetick=" + String.valueOf(System.currentTimeMillis()) + "&method=GetEquipmentList";

            //MDS时间校验
            final CheckMds checkMds = new CheckMds(context);
            checkMds.checkMds(method, true, isExpireMds, false, new ICheckMds.NullCheckMds() {
                @Override
                public void onSuccess(final String result) {
                    // Parsing runs on a fresh thread, so both requestDada callbacks from this
                    // point run off the thread that delivered the reply; callers updating UI must
                    // post back to the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObj = new JSONObject(result);
                                // getBoolean throws when success is missing or not a boolean, and
                                // the catch below reports that as DATA_ERROR.
                                boolean success = jsonObj.getBoolean("success");
                                if (success) {
                                    JSONArray dataObject = jsonObj.getJSONArray("data");
                                    // A data array whose only element is null prints as "[null]"
                                    // and is replaced by an empty list; an empty array "[]" goes
                                    // through Gson and also gives an empty list.
                                    List<Equipment> userList = dataObject.toString().equals("[null]") ? new ArrayList<Equipment>() : transformBeanList(dataObject.toString());
                                    requestDada.onSuccess(userList);
                                } else {
                                    String errorCode = jsonObj.getString("errorCode");
                                    String errorMsg = TranslateErrorCode.translateErrorCode(context, errorCode);
                                    if (TextUtils.isEmpty(errorMsg)) {
                                        // Used when the error code has no translation:
                                        // str_get_fail is formatted with str_please_try_again as
                                        // its argument.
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
                public void onFailure(NetworkReasonEnums reobj, String msg) {
                    requestDada.onFailure(reobj, msg);
                }
            });
        }
    }


    /**
     * Any Gson exception is rethrown to the caller's catch, where it becomes DATA_ERROR. The List
     * assignment works because Gson builds an ArrayList for a Collection target.
     */
    private static List<Equipment> transformBeanList(String userListJsonResponse) throws Exception {
        List<Equipment> equipment = null;
        try {
            Gson userListGson = new Gson();
            Type userListType = new TypeToken<Collection<Equipment>>() {
            }.getType();                        // 创建特定类型
            equipment = userListGson.fromJson(userListJsonResponse, userListType);  // 直接反序列化为指定类型的集合
        } catch (Exception e) {
            throw e;
        }
        return equipment;
    }
}
