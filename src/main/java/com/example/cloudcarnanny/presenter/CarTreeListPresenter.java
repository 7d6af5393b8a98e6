/*
 * Fetches the details of a tree node for a caller-given id, and the device list for the account id
 * held in XNGlobal, forwarding each result to the view. Failures are toasted. The device-list
 * result is handed to a newly started thread, and `renderGroupList` is called from that thread
 * rather than from the callback. An empty list ends that thread without calling the view.
 */
package com.example.cloudcarnanny.presenter;

import android.content.Context;

import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.api.GetCustomTreeById;
import com.example.ZhongxingLib.net.api.GetDeviceListByCustomId;
import com.example.ZhongxingLib.utils.ToastUtil;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.ICarTreeListView;

import java.util.List;

public class CarTreeListPresenter extends Presenter {
    private final Context context;
    private final ICarTreeListView carTreeListView;

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    public CarTreeListPresenter(Context context, ICarTreeListView carTreeListView) {
        this.context = context;
        this.carTreeListView = carTreeListView;
    }

    /**
     * 获取树节点的详细信息
     */
    public void getCustomTreeById(String id) {
        // The node id comes from the caller, unlike the device list, which always uses the global
        // account id.
        GetCustomTreeById.getCustomTreeById(context, id, new IRequestDada() {
            @Override
            public void onSuccess(List data) {
                carTreeListView.renderTreeList(data);
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String message) {
                // This path toasts through ToastUtil directly, while the device-list failure goes
                // through `sendToastMsg`.
                ToastUtil.showShortToast(context, message);
            }
        });
    }

    /**
     * 根据用户id获取该用户所有的设备
     */
    public void getDeviceListByCustomId(boolean isExpireMds) {
        String id = XNGlobal.getId(context);
        // `isExpireMds` is passed to the request unchanged.
        GetDeviceListByCustomId.getDeviceListByCustomId(context, id, isExpireMds, new IRequestDada() {
            @Override
            public void onSuccess(List data) {
                // The anonymous Runnable reads the callback's `data` parameter. This compiles only
                // because that parameter is never reassigned, which makes it effectively final.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // For an empty list the view is never called, so it gets no signal that
                        // the result was empty.
                        if (data.size() == 0) {
                            return;
                        }
                        carTreeListView.renderGroupList(data);
                    }

                }).start();
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String message) {
                sendToastMsg(context, message);
            }
        });
    }
}
