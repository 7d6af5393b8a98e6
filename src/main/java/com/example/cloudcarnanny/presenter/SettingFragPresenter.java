/*
 * Backs the settings screen for the current device, whose id comes from XNGlobal.getMacId.
 * getDefenceStatus fetches the defence record and keeps it in a static field. setDefenceStatus
 * later changes that field and sends it back, so a fetch or refreshDefenceStatus should come first
 * for the request to carry the server's values. speedDialog asks for a number and passes it to
 * setOverSpeed, which sends the limit. On success the view's switch is turned on for limits above
 * 5. Each failure shows the server's message as a toast.
 */
package com.example.cloudcarnanny.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.example.ZhongxingLib.entity.GpsUserDefence;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.api.GetGpsUserDefence;
import com.example.ZhongxingLib.net.api.SetGpsUserDefence;
import com.example.ZhongxingLib.net.api.SetGpsUserSpeedLimit;
import com.example.ZhongxingLib.utils.ToastUtil;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.ISettingFragView;

import java.util.List;

public class SettingFragPresenter extends Presenter {

    private ISettingFragView settingFragView;
    /**
     * Static, so it is shared by every instance, and each new presenter resets it to an empty
     * record in the constructor.
     */
    private static GpsUserDefence gpsUserDefence;
    private final Context context;
    private EditText etTime;


    public SettingFragPresenter(Context context, ISettingFragView settingFragView) {
        gpsUserDefence=new GpsUserDefence();
        this.context=context;
        this.settingFragView =settingFragView;
    }

    public void refreshDefenceStatus(GpsUserDefence gpsUserDefence) {
        // Replaces the shared record with one supplied by the caller and updates the switches,
        // with no network call.
        SettingFragPresenter.gpsUserDefence =gpsUserDefence;
        settingFragView.setSwitchStatus(gpsUserDefence);
    }


    public void getDefenceStatus() {
        final String macId = XNGlobal.getMacId(context);
        String maptype = "BAIDU";
        GetGpsUserDefence.getGpsUserDefence(context, macId, maptype, new IRequestDada() {
            @Override
            public void onSuccess(List datalist) {
                // Only the first element is used. Map type, language and device id are set here so
                // the stored record holds them when setDefenceStatus sends it back.
                GpsUserDefence defence = (GpsUserDefence) datalist.get(0);
                defence.setMapType("BAIDU");
                defence.setLanguage("cn");
                defence.setMacid(macId);
                gpsUserDefence = defence;
                settingFragView.setSwitchStatus(defence);
            }

            @Override
            public void onFailure(NetworkReasonEnums reasonEnums, String info) {
                sendToastMsg(context, info);
            }
        });
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    public void setOverSpeed(final String speedLimit) {
        String macId = XNGlobal.getMacId(context);
        SetGpsUserSpeedLimit.setGpsUserSpeedLimit(context, macId, speedLimit, new IRequestDada() {
            @Override
            public void onSuccess(List datalist) {
                ToastUtil.showShortToast(context, context.getString(R.string.str_setting_success));
                // The switch follows the value that was sent. For example, "60" gives 60.0 > 5 and
                // turns it on, while "5" or "0" turns it off.
                double limit = Double.parseDouble(speedLimit);
                if (limit > 5) {
                    settingFragView.setSwitchIsOn(true);
                } else {
                    settingFragView.setSwitchIsOn(false);
                }
            }

            @Override
            public void onFailure(NetworkReasonEnums reasonEnums, String info) {
                sendToastMsg(context, info);
            }
        });
    }


    public void speedDialog(){
        View itemContent = LayoutInflater.from(context).inflate(
                R.layout.editor_time, null);
        // Kept in a field so the positive button's listener reads the EditText of the dialog built
        // by the latest call.
        etTime = (EditText) itemContent
                .findViewById(R.id.et_time);
        // Restricts the keyboard to digits, since the text is later parsed as a number.
        etTime.setInputType(InputType.TYPE_CLASS_NUMBER);
        etTime.setHint(context.getString(R.string.str_jianyi));
        AlertDialog.Builder EditDialog = new AlertDialog.Builder(context);
        EditDialog.setTitle(context.getString(R.string.str_danweikmh));
        EditDialog.setView(itemContent);
        EditDialog.setPositiveButton(context.getResources().getString(R.string.home_queding),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            String  time=etTime.getText().toString().trim();
                            // The trimmed text is sent as is; it is parsed as a number only in
                            // setOverSpeed's success callback.
                            setOverSpeed(time);
                        } catch (Exception e) {
                            ToastUtil.showShortToast(context, context.getString(R.string.str_input_right_info));
                            e.printStackTrace();
                        }
                    }
                });
        EditDialog.setNegativeButton(context.getResources().getString(R.string.home_quxiao),
                new DialogInterface.OnClickListener() {
                    // Empty, so choosing cancel only lets the dialog close, as AlertDialog buttons
                    // dismiss it by default.
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
        EditDialog.show();

    }
    public void setDefenceStatus(boolean flag) {

        // A true flag sets status 1 and false sets 0 on the shared record. The whole record is
        // then sent, so its other fields come from the last fetch or refreshDefenceStatus.
        if (gpsUserDefence != null && flag) {
            gpsUserDefence.setDefenceStatus(1);
        } else {
            gpsUserDefence.setDefenceStatus(0);
        }

        SetGpsUserDefence.setGpsUserDefence(context, gpsUserDefence, new IRequestDada() {
            @Override
            public void onSuccess(List datalist) {
                // Success only shows a toast; the view's switch is not changed here.
                ToastUtil.showShortToast(context, context.getString(R.string.str_setting_success));
            }

            @Override
            public void onFailure(NetworkReasonEnums reasonEnums, String info) {
                sendToastMsg(context, info);
            }
        });
    }
}
