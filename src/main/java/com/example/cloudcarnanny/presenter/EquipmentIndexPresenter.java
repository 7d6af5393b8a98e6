/*
 * Loads the current device's power-supply and battery voltage readings once, at construction, and
 * hands the first returned PowerVAndBetteryV to IEquipmentIndexView. The loading method is private
 * and resume is empty, so reloading takes a new presenter. Failures show only a toast of the
 * server message.
 */
package com.example.cloudcarnanny.presenter;

import android.content.Context;

import com.example.ZhongxingLib.entity.cloudcarnanny.PowerVAndBetteryV;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.cloudcarnanny.GetPowerVAndBetteryV;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.IEquipmentIndexView;

import java.util.List;

public class EquipmentIndexPresenter extends Presenter {


    private final IEquipmentIndexView equipmentIndexView;


    private final Context context;

    public EquipmentIndexPresenter(Context context, IEquipmentIndexView equipmentIndexView) {
        this.context = context;
        this.equipmentIndexView = equipmentIndexView;
        getPowerVAndBetteryVApi();
    }


    /**
     * The request is keyed by the device id stored in XNGlobal. An empty result list is ignored
     * and leaves the view unchanged, and when several items arrive only the first is used.
     */
    private void getPowerVAndBetteryVApi() {
        String macId = XNGlobal.getMacId(context);
        GetPowerVAndBetteryV.getPowerVAndBetteryV(context, macId, new IRequestDada() {
            @Override
            public void onSuccess(List t) {
                if (t.size() != 0) {
                    PowerVAndBetteryV powerVAndBetteryV = (PowerVAndBetteryV) t.get(0);
                    equipmentIndexView.setPowerInfo(powerVAndBetteryV);
                }
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String resultMsg) {
                sendToastMsg(context, resultMsg);
            }
        });
    }

    @Override
    void resume() {

    }

    @Override
    void pause() {

    }
}
