/*
 * Registers a new device with the server and, on success, returns the caller's own Equipment
 * object in a one-element list. The macid, sim and plate number are URL-encoded into the query
 * path, so characters such as & or spaces cannot split the query. The request is sent through
 * CheckMds, and the reply is checked only for its success flag; no other fields of it are read.
 * Unlike the requests that parse list data, the response is handled directly on the thread that
 * delivers it.
 */
package com.example.ZhongxingLib.net.apifreepath;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.freepath.Equipment;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.TranslateErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：新增设备
 */
public class InsertEquipment {

    /**
     * 描述：
     *
     * @param equipment 请求参数
     */
    public static void insertEquipment(final Context context, final Equipment equipment,
                                       final IRequestDada requestDada) {
        // 请求附加参数
        String apiParams = String.format("/GetDateServices.asmx/GetDate?method=InsertEquipment&macid=%s&sim=%s&plateNumber=%s",
                Uri.encode(equipment.macid),Uri.encode(equipment.sim),Uri.encode(equipment.platenumber));
        CheckMds checkMds = new CheckMds(context);
        // All three flags are fixed here; this method takes no refresh argument.
        checkMds.checkMds(apiParams, true,false, false, new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(final String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    boolean success = obj.getBoolean("success");
                    if (success) {
                        List<Equipment> list = new ArrayList<Equipment>();
                        // The list holds the same instance that was passed in, so later changes to
                        // that object are visible to whoever keeps the list.
                        list.add(equipment);
                        requestDada.onSuccess(list);

                    } else {
                        // A missing errorCode throws and becomes DATA_ERROR rather than
                        // RETURNFALSE.
                        String errorCode = obj.getString("errorCode");
                        String transform = TranslateErrorCode.translateErrorCode(context, errorCode);
                        if (TextUtils.isEmpty(transform)) {
                            transform = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
                        }
                        onFailure(NetworkReasonEnums.RETURNFALSE, transform);
                    }
                } catch (Exception e) {
                    onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(NetworkReasonEnums reasonEnums, String reason) {
                // Request failures from CheckMds and the RETURNFALSE and DATA_ERROR cases above
                // all reach the caller through this one method.
                requestDada.onFailure(reasonEnums, reason);
            }
        });
    }
}
