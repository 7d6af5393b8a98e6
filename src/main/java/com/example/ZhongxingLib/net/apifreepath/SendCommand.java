/*
 * Sends a command to a device through the server and returns the server's record of it, with the
 * request's own fields copied back in. sendCommand builds a GetDate query from the entity's macid,
 * cmd, param, pwd and sendTime using encode, then passes it to CheckMds. On a successful reply,
 * transformBeanList turns the data array into SendCommandEntity objects. The caller's IRequestDada
 * gets the whole list on success, or onFailure with a NetworkReasonEnums reason and a localized
 * message.
 */
package com.example.ZhongxingLib.net.apifreepath;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.SendCommandEntity;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.TranslateErrorCode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendCommand {

    public static void sendCommand(final Context context, final SendCommandEntity sendCommandEntity, final IRequestDada requestDada) {
        // With a null entity nothing is requested, and neither callback of requestDada is called.
        if (sendCommandEntity != null) {
            String content = String.format("/GetDateServices.asmx/GetDate?method=SendCommand&macid=%s&cmd=%s&param=%s&pwd=%s&sendTime=%s",
                    encode(sendCommandEntity.getMacid()), encode(sendCommandEntity.getCmd()), encode(sendCommandEntity.getParam()),
                    encode(sendCommandEntity.getPwd()), encode(sendCommandEntity.getSendTime()));
            CheckMds checkMds = new CheckMds(context);
            checkMds.checkMds(content, true, false, false, new ICheckMds.NullCheckMds() {

                @Override
                public void onSuccess(final String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {
                            // getJSONArray throws if data is missing or is not an array, and that
                            // exception takes the DATA_ERROR branch below.
                            JSONArray data = jsonObject.getJSONArray("data");
                            List<SendCommandEntity> sendCommandEntities = transformBeanList(data.toString());
                            // Only the first element gets the request values, and they overwrite
                            // whatever the server sent for those five fields. An empty array makes
                            // get(0) throw, which is also reported as DATA_ERROR.
                            SendCommandEntity sceEntity = sendCommandEntities.get(0);
                            sceEntity.setMacid(sendCommandEntity.getMacid());
                            sceEntity.setCmd(sendCommandEntity.getCmd());
                            sceEntity.setParam(sendCommandEntity.getParam());
                            sceEntity.setPwd(sendCommandEntity.getPwd());
                            sceEntity.setSendTime(sendCommandEntity.getSendTime());
                            // The full list is passed rather than sceEntity alone, so any further
                            // elements reach the caller unchanged.
                            requestDada.onSuccess(sendCommandEntities);
                        } else {
                            String errorCode = jsonObject.getString("errorCode");
                            String message = TranslateErrorCode.translateErrorCode(context, errorCode);
                            if (TextUtils.isEmpty(message)) {
                                message = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
                            }
                            onFailure(NetworkReasonEnums.RETURNFALSE, message);
                        }
                    } catch (Exception e) {
                        // This path also covers an exception thrown inside the caller's onSuccess,
                        // so that handler can be followed by onFailure.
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
    }

    /**
     * Null becomes an empty string before encoding, so a missing field is sent as an empty
     * parameter such as param= rather than the text null. Non-string values go through
     * String.valueOf first.
     */
    private static String encode(Object value) {
        return Uri.encode(value == null ? "" : String.valueOf(value));
    }

    private static List<SendCommandEntity> transformBeanList(String userListJsonResponse) throws Exception {
        List<SendCommandEntity> sendCommandEntity;

        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds SendCommandEntity objects instead of generic maps.
            Type listOfUserEntityType =
                    new TypeToken<Collection<SendCommandEntity>>() {
                    }.getType();
            sendCommandEntity = gson.fromJson(userListJsonResponse, listOfUserEntityType);

            return sendCommandEntity;
        } catch (Exception e) {
            // Parse errors go up unchanged to the catch in onSuccess, which turns them into a
            // DATA_ERROR failure.
            throw e;
        }
    }

}
