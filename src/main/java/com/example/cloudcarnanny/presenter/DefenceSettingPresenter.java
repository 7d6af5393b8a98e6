/*
 * Sends a whole GpsUserDefence settings object to the server. Only when the call succeeds does it
 * render that same object in IDefenceSettingView and show a success toast; a failure shows the
 * server's message instead.
 */
package com.example.cloudcarnanny.presenter;

import android.content.Context;

import com.example.ZhongxingLib.entity.GpsUserDefence;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.api.SetGpsUserDefence;
import com.example.ZhongxingLib.utils.ToastUtil;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.view.IDefenceSettingView;

import java.util.List;

public class DefenceSettingPresenter extends Presenter {

    private final Context context;

    private final IDefenceSettingView defenceSettingView;

    public DefenceSettingPresenter(Context context, IDefenceSettingView defenceSettingView) {
        this.context = context;
        this.defenceSettingView = defenceSettingView;
    }


    /**
     * No device id is read here, unlike the other presenters, so the request depends entirely on
     * what gpsUserDefence holds.
     */
    public void setDefenceStatus(final GpsUserDefence gpsUserDefence) {
        SetGpsUserDefence.setGpsUserDefence(context, gpsUserDefence, new IRequestDada() {
            @Override
            public void onSuccess(List t) {
                // The UI is rendered from the object that was submitted, not from the response
                // list. The screen therefore shows exactly what was sent once the server accepts
                // it.
                defenceSettingView.renderUi(gpsUserDefence);
                ToastUtil.showShortToast(context, context.getString(R.string.str_setting_success));

            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String resultMsg) {
                sendToastMsg(context, resultMsg);
            }
        });
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }
}
