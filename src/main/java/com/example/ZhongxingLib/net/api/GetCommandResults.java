/*
 * Queries the results of a command sent to a device, identified by the macid and cmdNo of a
 * SendCommandEntity, through the mds-checked GetDate service. The reply's "data" array is parsed
 * with Gson. The first result is filled with macid, command, parameter, password and send time
 * copied from the request entity. The whole list is then returned; refusals and malformed replies
 * become RETURNFALSE and DATA_ERROR.
 */
package com.example.ZhongxingLib.net.api;

import android.content.Context;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.SendCommandEntity;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCommandResults {

    public static void getCommandResults(final Context context, final SendCommandEntity sendCommandEntity, final IRequestDada requestDada) {
        // macid and cmdNo are inserted without encoding, so both must already be URL-safe.
        String url = String.format("/GetDateServices.asmx/GetDate?method=GetCommandResults&macid=%s&cmdNo=%s", sendCommandEntity.getMacid(), sendCommandEntity.getCmdNo());
        CheckMds checkMds = new CheckMds(context);
        checkMds.checkMds(url, true, false, false, new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {  //返回的有数据才展示
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        List<SendCommandEntity> list = transformBeanList(jsonArray.toString());
                        // On an empty array, get(0) throws IndexOutOfBoundsException, which the
                        // catch reports as DATA_ERROR. A success reply therefore has to carry at
                        // least one result.
                        SendCommandEntity sendCommandEntity1=list.get(0);
                        // Only the first element gets the request's fields; any further elements
                        // keep only what Gson parsed from the reply.
                        sendCommandEntity1.setMacid(sendCommandEntity.getMacid());
                        sendCommandEntity1.setCmd(sendCommandEntity.getCmd());
                        sendCommandEntity1.setParam(sendCommandEntity.getParam());
                        sendCommandEntity1.setPwd(sendCommandEntity.getPwd());
                        sendCommandEntity1.setSendTime(sendCommandEntity.getSendTime());
                        // The list handed back is the Gson-built one, so the caller sees the
                        // enriched first entity.
                        requestDada.onSuccess(list);
                    } else {
                        onFailure(NetworkReasonEnums.RETURNFALSE,context.getString(R.string.str_data_load_error));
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
     * Uses Gson with a TypeToken to read the array text into SendCommandEntity objects, rethrowing
     * parse exceptions unchanged.
     */
    private static List<SendCommandEntity> transformBeanList(String userListJsonResponse) throws Exception {
        try {
            Gson gson = new Gson();
            Type listOfUserEntityType = new TypeToken<Collection<SendCommandEntity>>() { }.getType();
            List<SendCommandEntity> sendCommandEntity = gson.fromJson(userListJsonResponse, listOfUserEntityType);
            return sendCommandEntity;
        } catch (Exception e) {
            throw e;
        }
    }
}
