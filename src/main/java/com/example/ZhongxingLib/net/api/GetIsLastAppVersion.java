/*
 * Asks a fixed version server whether the given app version is the latest. The first returned
 * record is stored through VersionUtils before the whole list goes to the caller. A false
 * "success" flag gives RETURNFALSE, an empty list gives NODATA and any parse exception gives
 * DATA_ERROR, all routed through the callback's onFailure to requestDada.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.IsLastAppVersion;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.VersionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取版本更新
 */
public class GetIsLastAppVersion {
    public static void getIsLastAppVersion(final Context context, String appName, String version, final IRequestDada requestDada) {

        CheckMds checkMds = new CheckMds(context);

        //请求获取版本更新信息接口
        String url = String.format("http://version.tracker.example:8099/GetDateServices.asmx/getIsLastAppVersion?appName=%s&platform=android&version=%s", appName, version);
        // This URL is absolute and fixes platform to android, while the other requests here pass
        // relative paths.
        ICheckMds.NullCheckMds iCheckMds;
        iCheckMds = new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean isSuccess = jsonObject.getBoolean("success");
                    if (isSuccess) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        List<IsLastAppVersion> isLastAppVersions = new ArrayList<IsLastAppVersion>();
                        Gson gson = new Gson();
                        Type isLastAppVersionsType= new TypeToken<Collection<IsLastAppVersion>>() {}.getType();
                        isLastAppVersions = gson.fromJson(jsonArray.toString(), isLastAppVersionsType);

                        // "data" comes from a JSONArray, so Gson always gets an array string and
                        // returns a list. Size zero is the only empty case.
                        if(isLastAppVersions.size()>0){
                            IsLastAppVersion isLastAppVersion = isLastAppVersions.get(0);
                            // Saved before the callback, so code run from requestDada.onSuccess
                            // can already read the stored version.
                            VersionUtils.saveVersion(context, isLastAppVersion);   //保存版本信息
                            requestDada.onSuccess(isLastAppVersions);
                        } else {
                            onFailure(NetworkReasonEnums.NODATA, context.getString(R.string.str_no_data));
                        }
                    } else {
                        // A false flag here uses the str_opera_fail message instead of the
                        // load-error text the other requests use.
                        onFailure(NetworkReasonEnums.RETURNFALSE, context.getString(R.string.str_opera_fail));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
                }

            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String reason) {
                requestDada.onFailure(networkReasonEnums,reason);
            }
        };

        // Passes false, true, false, where the other requests in these files pass true as the
        // first flag.
        checkMds.checkMds(url, false, true, false, iCheckMds);

    }
}
