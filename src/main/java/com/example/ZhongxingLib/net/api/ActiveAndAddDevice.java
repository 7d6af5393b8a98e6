/*
 * Activates a device and adds it to the logged-in account, then reports the outcome through
 * IRequestDada. The device number and name go into a relative GetDate query, and CheckMds
 * completes it with the service URL, a timestamp and mds, relogging on a 403 reply. A success
 * reply returns the caller's own AddDevice in a one-element list. A success false reply has its
 * numeric errorCode mapped to a localized message and is reported as RETURNFALSE.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;
import android.net.Uri;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.AddDevice;
import com.example.ZhongxingLib.entity.AlarmBySortId;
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

public class ActiveAndAddDevice {

    public static void activeAndAddDevice(final Context context, final AddDevice addDevice, final IRequestDada requestDada) {
        // Uri.encode escapes reserved characters, so a device name with spaces or "&" cannot split
        // the query into extra parameters.
        String url = String.format("/GetDateServices.asmx/GetDate?method=ActiveAndAddDevice&Macid=%s&FullName=%s", Uri.encode(addDevice.deviceNum), Uri.encode(addDevice.deviceName));
        CheckMds checkMds = new CheckMds(context);
        // mds is required and the reply is parsed, so a 403 is resolved by CheckMds and never
        // reaches the error chain below.
        checkMds.checkMds(url, true, false, false, new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean success = jsonObject.getBoolean("success");
                    // The reply carries no device data to parse; the list holds the same object
                    // the caller passed in.
                    if (success) {
                        List<AddDevice> list=new ArrayList<AddDevice>();
                        list.add(addDevice);
                        requestDada.onSuccess(list);
                    } else {
                        // getString throws when errorCode is absent, so such a reply ends in the
                        // catch as DATA_ERROR rather than a mapped message.
                        String errorCode = jsonObject.getString("errorCode");
                        // Codes are compared as exact strings, so "01" or " 1" would not match "1"
                        // and would fall through to the generic message. Each of "1" to "15"
                        // selects exactly one string.
                        if(errorCode.equals("1")){
                            onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.authentication));
                        }else if(errorCode.equals("2")){
                            onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.cannotAddDevice));
                        }else if(errorCode.equals("3")){
                            onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.deviceInfoErr));
                        }else if(errorCode.equals("4")){
                            onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.simErr));
                        }else if(errorCode.equals("5")){
                            onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.deviceExist));
                        }else if(errorCode.equals("6")){
                            onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.donotActiveSubUserDevice));
                        }else if(errorCode.equals("7")){
                            onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.userNotExist));
                        }else if(errorCode.equals("8")){
                            onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.notRegisterCannotUnbound));
                        }else if(errorCode.equals("9")){
                            onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.boundedByOther));
                        }else if(errorCode.equals("10")){
                            onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.macidPassWordErr));
                        }else if(errorCode.equals("11")){
                            onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.repeatUserName));
                        }else if(errorCode.equals("12")){
                            onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.notExistMacid));
                        }else if(errorCode.equals("13")){
                            onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.notExistSortId));
                        }else if(errorCode.equals("14")){
                            onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.repeatPassword));
                        }else if(errorCode.equals("15")){
                            onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.registeredMacid));
                        }else{
                            // Any code outside "1" to "15" gets the generic registration-failure
                            // text.
                            onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.str_reg_fail));
                        }
                    }
                } catch (Exception e) {
                    // A reply that is not JSON or lacks a boolean "success" lands here.
                    onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String reason) {
                // Both CheckMds failures and the mapped server errors are forwarded to the caller
                // without change.
                requestDada.onFailure(networkReasonEnums, reason);
            }
        });
    }

    /**
     * Parses a JSON array text into AlarmBySortId objects with Gson. The catch rethrows the same
     * exception, so errors reach the caller as thrown.
     */
    private static List<AlarmBySortId> transformBeanList(String userListJsonResponse) throws Exception {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type at runtime. Gson
            // builds an ArrayList for a Collection type, which is why the result can be assigned
            // to List.
            Type listOfUserEntityType = new TypeToken<Collection<AlarmBySortId>>() { }.getType();
            List<AlarmBySortId> alarmBySortIds = gson.fromJson(userListJsonResponse, listOfUserEntityType);
            return alarmBySortIds;
        } catch (Exception e) {
            throw e;
        }
    }

    private void onErr() {
    }
}
