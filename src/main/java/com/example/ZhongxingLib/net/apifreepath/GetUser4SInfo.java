/*
 * Fetches the service-reminder record for one device and hands it to the caller as a list of
 * string maps. getGetUser4SInfo builds a query path and passes it to CheckMds. When the raw
 * response arrives, it starts a new thread that parses the JSON, rounds two mileage values and
 * fills one map per array element. Each outcome is reported to requestDada: onSuccess with the
 * list, or onFailure with a reason enum and message. A failure can come from the request itself,
 * from a false success flag or from a parse error.
 */
package com.example.ZhongxingLib.net.apifreepath;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.R;
import com.example.ZhongxingLib.entity.freepath.User4SInfo;
import com.example.ZhongxingLib.net.CheckMds;
import com.example.ZhongxingLib.net.ICheckMds;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.utils.TranslateErrorCode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：根据设备编号获取4s数据
 */
public class GetUser4SInfo {

    public static void getGetUser4SInfo(final Context context, boolean refreshMds, String macid
            , final IRequestDada requestDada) {
        // 请求附加参数
        String apiParams = String.format("/GetDateServices.asmx/GetDate?method=GetUser4SInfo&macid=%s",
                macid);

        // refreshMds is passed straight through as the third argument, and the other flags are
        // fixed for this call.
        CheckMds checkMds = new CheckMds(context);
        checkMds.checkMds(apiParams, true, refreshMds, false, new ICheckMds.NullCheckMds() {
            @Override
            public void onSuccess(final String result) {
                // Parsing runs on a newly started thread, so requestDada's onSuccess or onFailure
                // is called from that thread, not from the one that delivered the response.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = new JSONObject(result);
                            // getBoolean throws if "success" is absent or not a boolean, and that
                            // lands in the catch below as DATA_ERROR.
                            boolean success = obj.getBoolean("success");
                            if (success) {
                                JSONArray data = obj.getJSONArray("data");
                                int length = data.length();
                                List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                                // An empty data array skips the loop, and success is reported with
                                // an empty list.
                                for (int i = 0; i < length; i++) {
                                    HashMap<String, String> map = new HashMap<>();
                                    // optJSONObject returns null for an element that is not an
                                    // object, and the next getString then throws, so the whole
                                    // response becomes DATA_ERROR rather than that item being
                                    // skipped.
                                    JSONObject itemObj = data.optJSONObject(i);
                                    String NowMil = itemObj.getString("NowMil");
                                    if (!TextUtils.isEmpty(NowMil)) {
                                        // The "#" pattern keeps no decimals and rounds, so
                                        // "12345.67" becomes "12346". An empty string is left as
                                        // it is, because parseDouble would throw on it.
                                        DecimalFormat df = new DecimalFormat("#");
                                        double aDouble = Double.parseDouble(NowMil);
                                        NowMil = df.format(aDouble);
                                    }
                                    String NextMaintenanceMil = itemObj.getString("NextMaintenanceMil");
                                    if (!TextUtils.isEmpty(NextMaintenanceMil)) {
                                        DecimalFormat df = new DecimalFormat("#");
                                        double aDouble = Double.parseDouble(NextMaintenanceMil);
                                        NextMaintenanceMil = df.format(aDouble);
                                    }
                                    String InsuranceTime = itemObj.getString("InsuranceTime");
                                    String MaintenanceTime = itemObj.getString("MaintenanceTime");
                                    String AnnualReviewTime = itemObj.getString("AnnualReviewTime");
                                    // Every map gets all five entries under the fixed string keys
                                    // shown, and readers of the list must look values up by those
                                    // keys.
                                    map.put("-1", NowMil);//当前里程
                                    map.put("4", NextMaintenanceMil);//下次保养里程
                                    map.put("5", InsuranceTime);//保险时间
                                    map.put("-2", MaintenanceTime);//保养时间
                                    map.put("6", AnnualReviewTime);//年审时间
                                    list.add(map);
                                }

                                requestDada.onSuccess(list);

                            } else {
                                // A missing errorCode throws here and is reported as DATA_ERROR
                                // instead of RETURNFALSE.
                                String errorCode = obj.getString("errorCode");
                                String transform = TranslateErrorCode.translateErrorCode(context, errorCode);
                                if (TextUtils.isEmpty(transform)) {
                                    // This is the fallback when the code has no translation:
                                    // str_get_fail is used as a format string, with
                                    // str_please_try_again as its argument.
                                    transform = String.format(context.getString(R.string.str_get_fail), context.getString(R.string.str_please_try_again));
                                }
                                // This onFailure is the enclosing callback's method, so it
                                // forwards to requestDada the same way a request failure does.
                                onFailure(NetworkReasonEnums.RETURNFALSE, transform);
                            }
                        } catch (Exception e) {
                            // Any exception in the try block ends here, including one thrown from
                            // requestDada.onSuccess itself.
                            onFailure(NetworkReasonEnums.DATA_ERROR, context.getString(R.string.str_data_format_error));

                            e.printStackTrace();
                        }
                    }
                }).start();

            }

            @Override
            public void onFailure(NetworkReasonEnums reasonEnums, String reason) {
                // Request-level failures from CheckMds are passed to the caller unchanged.
                requestDada.onFailure(reasonEnums, reason);
            }
        });
    }

    /**
     * 解析
     */
    private static List<User4SInfo> transformBeanList(String list) throws Exception {
        try {
            Gson gson = new Gson();

            // TypeToken captures the generic element type, so Gson builds User4SInfo objects
            // rather than generic maps.
            Type listType = new TypeToken<Collection<User4SInfo>>() {
            }.getType();

            List<User4SInfo> beanList = gson.fromJson(list, listType);

            return beanList;

        } catch (Exception e) {
            // Exceptions are rethrown unchanged, so callers see Gson's own parse errors.
            throw e;
        }
    }

}
