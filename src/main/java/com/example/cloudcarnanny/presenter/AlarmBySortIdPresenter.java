/*
 * Loads alarms for the account id held in XNGlobal, starting from a caller-given time, and passes
 * the returned list straight to the view. A flag readable through `getIsRequst` is true from the
 * moment a request is sent until either callback runs.
 */
package com.example.cloudcarnanny.presenter;

import android.content.Context;

import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.api.GetAlarmBySortId;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.IAlarmBySortIdView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class AlarmBySortIdPresenter extends Presenter {
    private Context context;
    private IAlarmBySortIdView alarmBySortIdView;
    /**
     * Set true just before each request and reset in both the success and failure callbacks. The
     * field is package-visible, so other classes in this package can also write it.
     */
    boolean isRequst = false;
    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    public AlarmBySortIdPresenter(Context context, IAlarmBySortIdView alarmBySortIdView) {
        this.context = context;
        this.alarmBySortIdView = alarmBySortIdView;
    }

    public void getAlarmBySortId(String minTime) {
        try {
            // The time is URL-encoded before sending, for example "10:00" becomes "10%3A00" and a
            // space becomes "+". UTF-8 is a charset every Java platform must support, so the catch
            // is not expected to run; if it did, the unencoded time would be sent.
            minTime = URLEncoder.encode(minTime, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String id = XNGlobal.getId(context);
        isRequst = true;
        GetAlarmBySortId.getAlarmBySortId(context, id, 10, minTime, new IRequestDada() {
            @Override
            public void onSuccess(List data) {
                alarmBySortIdView.setListToAlarmAdapter(data);
                isRequst = false;
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String message) {
                sendToastMsg(context, message);
                isRequst = false;

            }
        });
    }

    public boolean getIsRequst() {
        return isRequst;
    }
}
