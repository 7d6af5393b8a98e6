/*
 * Turns alarm delivery for one group on or off on the server and reports the result to an
 * IRequestDada. setUserSortAlarmSwitch formats a relative query URL and passes it to CheckMds with
 * a callback. The callback reads the "success" flag of the JSON reply. On true it forwards an
 * empty list, and on false it reports a localized operation-failed message.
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
 * 作用：设置用户是否接收该分组下的报警信息
 */
public class SetUserSortAlarmSwitch {
    /**
     * @param context
     * @param sortid   分组id
     * @param alarmSwitch 报警开关
     * @param requestDada
     */
    public static void setUserSortAlarmSwitch(final Context context, final String sortid, final int alarmSwitch, final IRequestDada requestDada) {

        // The int switch is formatted with %s, so 1 becomes "alarmSwitch=1". The sortid text goes
        // in unchanged.
        String url = String.format(
                "/GetDateServices.asmx/GetDate?method=SetUserSortAlarmSwitch&sortid=%s&alarmSwitch=%s",
                sortid,
                alarmSwitch
        );

        CheckMds check = new CheckMds(context);
        check.checkMds(url, true, false, false, new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    boolean success = obj.getBoolean("success");
                    if (!success) {
                        // Calling the callback's own onFailure sends this failure to requestDada
                        // by the same path as a network failure.
                        onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_opera_fail));
                    }else {
                        List<String> beanList = new ArrayList<String>();
                        requestDada.onSuccess(beanList);
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught, so an exception thrown from
                    // requestDada.onSuccess is not reported here.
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
