/*
 * Deletes one scheduled appointment-start entry, identified by its Macid and Id, and on success
 * hands the same entry back to the caller. The request path is filled from the AppointmentStart
 * object and sent through CheckMds.checkMds. The JSON reply is checked only for "success". A false
 * value maps "errorCode" to a readable message, and parse errors become DATA_ERROR, both passed
 * through onFailure to requestDada.
 */
package com.example.ZhongxingLib.net.apifreepath;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.freepath.AppointmentStart;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.TranslateErrorCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeleteGpaAppointmentStart {
    public static void deleteGpaAppointmentStart(final Context context, final AppointmentStart data,
                                       final IRequestDada requestDada) {
        final String regex = "/GetDateServices.asmx/GetDate?method=DeleteGpaAppointmentStart&macid=%s&id=%s";

        // data must be non-null, since reading data.Macid on null throws before any request is
        // made; Macid "A1" with Id 7 gives "...&macid=A1&id=7".
        final String requestUrl = String.format(regex, data.Macid,data.Id);


        CheckMds checkMds = new CheckMds(context);
        checkMds.checkMds(requestUrl, true, false, false, new ICheckMds.NullCheckMds() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean isSuccess = jsonObject.getBoolean("success");
                    String errorMsg = "";
                    if (isSuccess) {
                        // The reply body is not read beyond "success"; the caller gets a
                        // one-element list holding the very object it passed in, so it knows which
                        // entry was removed.
                        List<AppointmentStart> dataList = new ArrayList<>();
                        dataList.add(data);
                       requestDada.onSuccess(dataList);
                    } else {
                        String errorCode = jsonObject.getString("errorCode");
                        errorMsg = TranslateErrorCode.translateErrorCode(context, errorCode);
                        if (TextUtils.isEmpty(errorMsg)) {
                            // Fallback for an error code with no translation, giving a generic
                            // "failed, please try again" message rather than an empty one.
                            errorMsg = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
                        }
                        onFailure(NetworkReasonEnums.RETURNFALSE, errorMsg);
                    }
                } catch (Exception e) {
                    // Exceptions from JSON parsing and from requestDada.onSuccess inside the try
                    // both end up here as DATA_ERROR.
                    onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(NetworkReasonEnums errorEnums, String msg) {
                requestDada.onFailure(errorEnums, msg);
            }
        });
    }

}
