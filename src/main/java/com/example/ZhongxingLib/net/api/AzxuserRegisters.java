/*
 * Registers a phone number and password against a device id by calling azxuserRegisters at an
 * address taken from the Registers object. No mds credential is sent and no relogin happens. On
 * success, the server's returnID is stored on the same Registers object, which goes back in a
 * one-element list. A success false reply or an unreadable reply is reported as a failure.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;
import android.net.Uri;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.AlarmBySortId;
import com.example.ZhongxingLib.entity.Registers;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

public class AzxuserRegisters {

    public static void azxuserRegisters(final Context context, final Registers registers, final IRequestDada requestDada) {
        // Phone, password and device id are encoded; the prefix from registers.getUrl() is
        // inserted raw. If the result contains "://", CheckMds sends it as is. timetick is added
        // here, and CheckMds also appends its own timeunuseful.
        String url = String.format("%s/GetDateServices.asmx/azxuserRegisters?reg_phone=%s&reg_pass=%s&reg_macid=%s&timetick=%s",
                registers.getUrl(),Uri.encode(registers.getPhone()),Uri.encode(registers.getPwd()),Uri.encode(registers.getDeviceId()),System.currentTimeMillis());
        CheckMds checkMds = new CheckMds(context);
        // isNeedMds is false, so no mds is appended and any reply, even errorCode 403, comes
        // straight here.
        checkMds.checkMds(url, false, false, false, new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // getString throws when returnID is missing, so a success reply without it
                        // becomes DATA_ERROR.
                        String returnID=jsonObject.getString("returnID");
                        registers.setReturnID(returnID);
                        List<Registers> list=new ArrayList<Registers>();
                        list.add(registers);
                        requestDada.onSuccess(list);
                    } else {
                        // The server's error details are not read; every refusal gets the same
                        // registration-failure text.
                        onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.str_reg_fail));
                    }
                } catch (Exception e) {
                    onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String reason) {
                requestDada.onFailure(networkReasonEnums, reason);
            }
        });
    }


    /**
     * Uses Gson with a TypeToken for the generic list type and rethrows any parse exception
     * unchanged.
     */
    private static List<AlarmBySortId> transformBeanList(String userListJsonResponse) throws Exception {
        try {
            Gson gson = new Gson();
            Type listOfUserEntityType = new TypeToken<Collection<AlarmBySortId>>() { }.getType();
            List<AlarmBySortId> alarmBySortIds = gson.fromJson(userListJsonResponse, listOfUserEntityType);
            return alarmBySortIds;
        } catch (Exception e) {
            throw e;
        }
    }
}
