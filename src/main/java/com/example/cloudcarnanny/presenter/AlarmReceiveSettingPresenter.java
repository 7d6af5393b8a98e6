/*
 * Reads and writes the account's switch that the inline comments describe as receiving alarms from
 * sub-accounts, keyed by the id from XNGlobal. The read pushes the boolean to the view. The write
 * maps true to 1 and false to 0 and only toasts on success. Read failures are toasted through
 * ToastUtil directly, while write failures go through `sendToastMsg`.
 */
package com.example.cloudcarnanny.presenter;

import android.content.Context;

import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.api.GetUserSortAlarmSwitch;
import com.example.ZhongxingLib.net.api.SetUserSortAlarmSwitch;
import com.example.ZhongxingLib.utils.ToastUtil;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.IAlarmReceiveSettingView;

import java.util.List;

public class AlarmReceiveSettingPresenter extends Presenter{
    private final Context context;
    private final IAlarmReceiveSettingView alarmReceiveSettingView;
    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    public AlarmReceiveSettingPresenter(Context context, IAlarmReceiveSettingView alarmReceiveSettingView) {
        this.context = context;
        this.alarmReceiveSettingView = alarmReceiveSettingView;
    }

    public void getReceiveSubAlarm() {
        String id = XNGlobal.getId(context);
        GetUserSortAlarmSwitch.getUserSortAlarmSwitch(context, id, new IRequestDada() {
            @Override
            public void onSuccess(List data) {
                // 是否接收子帐号的报警信息
                boolean isReceive   = ((Boolean) data.get(0)).booleanValue();
                alarmReceiveSettingView.setStatus(isReceive);
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String message) {
                ToastUtil.showShortToast(context, message);
            }
        });
    }

    public void setReceiveSubAlarm(boolean isReceive) {
        String id = XNGlobal.getId(context);
        // 0，不接收子帐号的报警信息；1，接收子帐号的报警信息
        int alarmSwitch = 0;
        // For example, true sends 1, while false keeps the default 0.
        if(isReceive){
            alarmSwitch = 1;
        }
        SetUserSortAlarmSwitch.setUserSortAlarmSwitch(context, id, alarmSwitch, new IRequestDada() {
            @Override
            public void onSuccess(List data) {
                // Neither callback calls the view, so after a failed write nothing resets the
                // view's switch.
                ToastUtil.showShortToast(context, context.getString(R.string.str_setting_success));
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String message) {
                sendToastMsg(context,message);
            }
        });
    }
}
