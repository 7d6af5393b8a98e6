/*
 * Requests the current customer's alarms for a given time and classification, then hands the
 * result to an alarm-list view or shows a toast on failure.
 */
package com.example.cloudcarnanny.presenter;

import android.content.Context;

import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.api.GetAlarmByCustidAndClassify;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.IAlarmTotalView;

import java.util.List;

public class AlarmTotalPresenter extends Presenter{
    private final Context context;
    private final IAlarmTotalView alarmTotalView;
    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    public AlarmTotalPresenter(Context context, IAlarmTotalView alarmTotalView) {
        this.context = context;
        this.alarmTotalView = alarmTotalView;
    }

    /**
     * The customer id is read from XNGlobal on each call, while time and classify are passed
     * through unchanged.
     */
    public void getAlarmByCustidAndClassify(int time, int classify) {
        String id = XNGlobal.getId(context);
        GetAlarmByCustidAndClassify.getAlarmByCustidAndClassify(context, id, time, classify, new IRequestDada() {
            @Override
            public void onSuccess(List data) {
                // The raw list goes to the view as received, with no filtering or type checks.
                alarmTotalView.setAlarmToAdapter(data);
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String message) {
                // On failure the view is not called, so only the message reaches the user.
                sendToastMsg(context, message);
            }
        });
    }
}
