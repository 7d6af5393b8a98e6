/*
 * Drives the vehicle's arming (defence) and GPS switch screen. Each method reads the device id
 * from XNGlobal and sends one request through the library's callback API. On success it pushes the
 * resulting state into IDefenceCtrlView; on failure it only shows the server message as a toast.
 * The constructor fetches the current status right away, so the view starts with the remote
 * defence and GPS values. The two setters pass a value to the view only after the server accepts
 * the request.
 */
package com.example.cloudcarnanny.presenter;

import android.content.Context;

import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.cloudcarnanny.GetUserStatus;
import com.example.ZhongxingLib.net.cloudcarnanny.GpsOnOff;
import com.example.ZhongxingLib.net.cloudcarnanny.SetDefence;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.IDefenceCtrlView;

import java.util.HashMap;
import java.util.List;

/**
 * 布防控制 Presenter
 */

public class DefenceCtrlPresenter extends Presenter {

    private final IDefenceCtrlView defenceCtrlView;

    private final Context context;

    public DefenceCtrlPresenter(Context context, IDefenceCtrlView defenceCtrlView) {
        this.context = context;
        this.defenceCtrlView = defenceCtrlView;
        // Runs last, after both fields are set, because the callbacks it registers use the context
        // and the view.
        getUserStatusApi();
    }


    /**
     * The view is given the same string that was sent, not a value read from the response; the
     * concatenation turns a null state into the text "null" in the request.
     */
    public void setGPSOnOffApi(final String state) {
        String macId = XNGlobal.getMacId(context);
        GpsOnOff.gpsOnOff(context, macId, "" + state, new IRequestDada() {
            @Override
            public void onSuccess(List t) {
                sendToastMsg(context, context.getString(R.string.set_sucess));
                defenceCtrlView.setGPSOnOffSuccess(state);
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String resultMsg) {
                sendToastMsg(context, resultMsg);
            }
        });
    }



    /**
     * cmd must not be null, since the success callback calls equals on it.
     */
    public void setDefenceApi(final String cmd) {
        String macId = XNGlobal.getMacId(context);
        SetDefence.setDefence(context, macId, cmd, new IRequestDada() {
            @Override
            public void onSuccess(List t) {
                String defence = "0";
                // Only "SAFEOFF" counts as disarming and sends "0" to the view; any other command,
                // whatever its text, is treated as arming and sends "1" with the armed toast.
                if (cmd.equals("SAFEOFF")){
                    sendToastMsg(context, context.getString(R.string.str_cont_content));
                }else {
                    defence = "1";
                    sendToastMsg(context, context.getString(R.string.str_cont_shefang_content));

                }
                defenceCtrlView.setDefence(defence);
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String resultMsg) {
                sendToastMsg(context, resultMsg);
            }
        });
    }


    public void getUserStatusApi(){
        String macId = XNGlobal.getMacId(context);
        GetUserStatus.getUserStatus(context, macId, new IRequestDada() {
            @Override
            public void onSuccess(List t) {
                // The status arrives as a map in the first list element. An empty map leaves the
                // view unchanged, and a missing key passes null to the view.
                HashMap<String, String> map = (HashMap<String, String>) t.get(0);
                if (map.size() != 0) {
                    String defenceStatus = map.get("defenceStatus");
                    String gpsOnOff = map.get("gpsOnOff");
                    defenceCtrlView.setGPSOnOffSuccess(gpsOnOff);
                    defenceCtrlView.setDefence(defenceStatus);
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
