/*
 * Asks the server for alarm counts over every push type listed in the bundled PushTip.xml asset as
 * soon as it is built, and hands the first count map to the view. After that, the view drives
 * three further actions: loading a page of alarms for one classify from a given time, deleting one
 * alarm by id and encoded time, and clearing a whole classify. Each success updates the view, and
 * the two delete paths also toast a confirmation; each failure toasts the server's message.
 * Counts, lists and bulk clear take the device id from `Utils.getMacId`, while single delete takes
 * it from `XNGlobal.getMacId`.
 */
package com.example.cloudcarnanny.presenter;

import android.content.Context;

import com.example.Command.util.InputStreamCacher;
import com.example.ZhongxingLib.entity.cloudcarnanny.Alarm;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.cloudcarnanny.GetAlarmCountOld;
import com.example.ZhongxingLib.net.cloudcarnanny.GetAlarmListOld;
import com.example.ZhongxingLib.net.cloudcarnanny.HandleAlarmByIdAndPtime;
import com.example.ZhongxingLib.net.cloudcarnanny.SetAlarmClassify;
import com.example.ZhongxingLib.utils.Utils;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.entity.PushTipSettings;
import com.example.cloudcarnanny.services.PushTipParserImpl;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.IAlarmCenterView;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class AlarmCenterPresenter extends Presenter {
    private final Context context;
    private final IAlarmCenterView alarmCenterView;

    @Override
    void resume() {

    }

    @Override
    void pause() {

    }

    public AlarmCenterPresenter(Context context, IAlarmCenterView alarmCenterView) {
        this.context = context;
        this.alarmCenterView = alarmCenterView;
        // The count request starts inside the constructor, so the view must be ready to receive
        // `getAlarmNum` as soon as this presenter exists.
        getAlarmCountApi();
    }

    private void getAlarmCountApi() {
        String macId = Utils.getMacId(context);
        String classfy = getPushTypes(context);
        GetAlarmCountOld.getAlarmCountOld(context, false, macId, classfy, new IRequestDada() {
            @Override
            public void onSuccess(List data) {
                // Unchecked assignment: the response is treated as a list of string maps, and only
                // the first map is used. An empty list would throw IndexOutOfBoundsException here.
                List<HashMap<String, String>> nums = data;
                alarmCenterView.getAlarmNum(nums.get(0));
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String message) {
                sendToastMsg(context, message);
            }
        });
    }

    /**
     * 获取对应类型的列表信息
     *
     * @param classify  AlarmClassifyEnums
     * @param timeMilis 获取时间
     */
    public void getAlarmListApi(String classify, String timeMilis) {
        String macId = Utils.getMacId(context);
        String mapType = "BAIDU";
        // Map type and page size are fixed strings, so every call asks with `pageSize` "10".
        String pageSize = "10";
        GetAlarmListOld.getAlarmListOld(context, false, macId, classify, mapType,
                timeMilis + "", pageSize, new IRequestDada() {
                    @Override
                    public void onSuccess(List data) {
                        // The first element is cast to a map from push type to its alarm list; any
                        // other shape fails with ClassCastException.
                        HashMap<String, List<Alarm>> pushTypeAlarmList = (HashMap) data.get(0);
                        alarmCenterView.setAlarms(pushTypeAlarmList);
                    }

                    @Override
                    public void onFailure(NetworkReasonEnums networkReasonEnums, String message) {
                        sendToastMsg(context, message);
                    }
                }
        );
    }

    /**
     * 获取所有的的类型
     */
    private String getPushTypes(Context context) {
        // Stays empty if the asset cannot be opened or parsed, because the catch only prints the
        // error. The count request then goes out with an empty classify string.
        String classifies = "";
        PushTipParserImpl pushTipParserImpl = new PushTipParserImpl();
        InputStream is = null;
        try {
            is = context.getAssets().open("PushTip.xml");
            InputStreamCacher cacher = null;
            cacher = new InputStreamCacher(is);
            is = cacher.getInputStream();
            // Parsing reads the stream returned by the cacher, not the raw asset stream opened
            // above.
            List<PushTipSettings> pushTipSettings = pushTipParserImpl.parse(is);

            for (int i = 0; i < pushTipSettings.size(); i++) {
                PushTipSettings pushTipSettings1 = pushTipSettings.get(i);
                classifies += pushTipSettings1.pushType;
                // A comma goes after every type except the last, so types a, b, c give "a,b,c" and
                // a single type gives no comma at all.
                if (i != pushTipSettings.size() - 1) {
                    classifies += ",";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return classifies;
    }

    /**
     * 删除单个警报信息
     */
    public void delAlarmApi(Alarm alarm) {
        String macId = XNGlobal.getMacId(context);
        String pTime = "";
        try {
            // If encoding fails, the empty string assigned above is sent as the time.
            pTime = URLEncoder.encode(alarm.ptime, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The alarm is identified by both its id and its encoded `ptime`, so both must match the
        // server's record.
        HandleAlarmByIdAndPtime.handleAlarmByIdAndPtime(context, macId, alarm.id, pTime,
                new IRequestDada() {
                    @Override
                    public void onSuccess(List data) {
                        alarmCenterView.delSuccess();
                        sendToastMsg(context, context.getString(R.string.str_del_success));
                    }

                    @Override
                    public void onFailure(NetworkReasonEnums networkReasonEnums, String message) {
                        sendToastMsg(context, message);
                    }
                }
        );
    }

    /**
     * 批量删除警报信息
     */
    public void delAllAlarm(String classify) {
        String macid = Utils.getMacId(context);
        // Clears by classify alone. On success the view's `delAllSuccess` runs before the
        // confirmation toast is queued.
        SetAlarmClassify.setAlarmClassify(context, macid, classify, new IRequestDada() {
            @Override
            public void onSuccess(List data) {
                alarmCenterView.delAllSuccess();
                sendToastMsg(context, context.getString(R.string.str_del_success));
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String message) {
                sendToastMsg(context, message);
            }
        });
    }
}
