package com.example.ZhongxingLib.net.apiedog;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.edog.ElectronicEye;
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

/**
 * 作用：加载电子眼列表。
 */
public class GetSharedEyeList {

    public static void getSharedEyeList(final Context context, final String serviceUrl, final String uuid, final IRequestDada requestDada) {
        // The format inserts "/", so serviceUrl must not end with one.
        String url = String.format("%s/GetDateServices.asmx/GetDate?method=GetSharedEyeList&uuid=%s",
                serviceUrl, uuid);

        CheckMds check = new CheckMds(context);
        check.checkMds(url, false, false, false, new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    boolean success = obj.getBoolean("success");
                    if (success) {
                        // A missing "data" key throws here and is reported as a data format error.
                        JSONArray ja = obj.getJSONArray("data");//可能为[null]
                        List<ElectronicEye> dataList = new ArrayList<ElectronicEye>();
                        // Only the exact text "[null]" is skipped. An array holding null among
                        // other entries is still handed to Gson.
                        if (!ja.toString().equals("[null]")) {
                            dataList.addAll(transformBeanList(ja.toString()));
                        }
                        requestDada.onSuccess(dataList);
                    } else {
                        String errorCode = obj.getString("errorCode");
                        String errorStr = TranslateErrorCode.translateErrorCode(context, errorCode);
                        // If the error code has no translation, a generic "failed, please try
                        // again" message is built instead.
                        if (TextUtils.isEmpty(errorStr)) {
                            errorStr = String.format(
                                    context.getString(R.string.str_get_fail),
                                    context.getString(R.string.str_please_try_again));
                        }
                        onFailure(NetworkReasonEnums.RETURNFALSE, errorStr);
                    }
                } catch (Exception e) {
                    onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(NetworkReasonEnums reason, String info) {
                requestDada.onFailure(reason, info);
            }
        });
    }

    private static List<ElectronicEye> transformBeanList(String body) throws Exception {
        try {
            Gson gson = new Gson();
            // Gson builds an ArrayList for a Collection type, which is why the List assignment
            // holds.
            Type listType = new TypeToken<Collection<ElectronicEye>>() {
            }.getType();
            List<ElectronicEye> beanList = gson.fromJson(body, listType);
            return beanList;
        } catch (Exception e) {
            throw e;
        }
    }
}
