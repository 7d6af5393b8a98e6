/*
 * Loads the current user's stop list and passes it to the view. The user ID comes from XNGlobal,
 * and the map type and language are fixed. On success, the returned list goes straight to the
 * view's adapter. On failure, the info text is shown through the base class's sendToastMsg.
 */
package com.example.cloudcarnanny.presenter;

import android.content.Context;

import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.api.GetGpsUserStopList;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.IStopTotalView;

import java.util.List;

public class StopTotalPresenter extends Presenter {
    private final IStopTotalView stopTotalView;
    private final Context context;


    public StopTotalPresenter(Context context, IStopTotalView stopTotalView) {
        this.context=context;
        this.stopTotalView=stopTotalView;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }


    public void getGpsUserStopList() {
        String id = XNGlobal.getId(context);
        // Both request values are constants, so the request never depends on the user's settings.
        String mapType = "BAIDU";
        String language = "cn";

        GetGpsUserStopList.getGpsUserStopList(context, id, mapType, language, new IRequestDada() {
            @Override
            public void onSuccess(List datalist) {
                // The list is passed through as returned, with no filtering or null check here.
                stopTotalView.setStopDataToAdapter(datalist);
            }

            @Override
            public void onFailure(NetworkReasonEnums reasonEnums, String info) {
                sendToastMsg(context, info);
            }
        });
    }


}
