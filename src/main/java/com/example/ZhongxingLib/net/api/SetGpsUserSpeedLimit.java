/*
 * Sends a speed limit for one terminal to the server and reports the result to an IRequestDada.
 * setGpsUserSpeedLimit builds a relative query URL and passes it to CheckMds with a callback. That
 * callback parses the JSON reply. A true "success" flag gives onSuccess an empty list. A false
 * flag or unparsable text goes to onFailure with a localized message.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 设置首页用户超速设置
 */
public class SetGpsUserSpeedLimit {

    /**
     * @param context
     * @param macId   车载移动终端唯一标识码
     * @param speedLimit   速度上限
     * @param requestDada
     */
    public static void setGpsUserSpeedLimit(final Context context, final String macId, final String speedLimit, final IRequestDada requestDada) {
        // The path has no host part, unlike InsertEye. Both values go in as given, so macId "A1"
        // and speedLimit "80" give "...&macid=A1&speedLimit=80".
        String url = String.format(
                "/GetDateServices.asmx/GetDate?method=SetGpsUserSpeedLimit&macid=%s&speedLimit=%s",
                macId, speedLimit);

        CheckMds check = new CheckMds(context);
        check.checkMds(url, true, false, false, new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    boolean success = obj.getBoolean("success");
                    if (!success) {
                        onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_opera_fail));
                    }else {
                        List<String> beanList = new ArrayList<String>();
                        requestDada.onSuccess(beanList);
                    }
                } catch (JSONException e) {
                    // A reply with no boolean "success" key also ends up here.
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

}
