/*
 * Reads a device number from the view and, when a stored login with a user name exists, sends an
 * add-equipment request for that user's id. On success it shows a confirmation toast and then
 * calls the view's `onSuccess`; on failure it toasts the server's message. The `resume` and
 * `pause` hooks do nothing here.
 */
package com.example.cloudcarnanny.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.cloudcarnanny.AddEquipment;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.view.IAddEquipmentView;

import java.util.List;

public class AddEquipmentPresenter extends Presenter {
    private final Context context;
    private final IAddEquipmentView addEquipmentView;

    @Override
    void resume() {

    }

    @Override
    void pause() {

    }

    public AddEquipmentPresenter(Context context, IAddEquipmentView addEquipmentView) {
        this.context = context;
        this.addEquipmentView = addEquipmentView;
    }

    /**
     * 添加设备Api
     */
    public void addEquipmentApi() {
        String equipmentNum = addEquipmentView.getEquipmentNum();
        // A null or empty number stops here with an input prompt, and no request is sent.
        if (TextUtils.isEmpty(equipmentNum)) {
            sendToastMsg(context, context.getString(R.string.str_input_equiment_num));
        } else {
            User user = LoginUtils.getLastLogin(context);
            // With no stored login, or a login whose user name is empty, the method ends with no
            // toast and no request. The check is on the user name, while the request itself is
            // keyed by `getUserId`.
            if (user != null && !TextUtils.isEmpty(user.getUserName())) {
                AddEquipment.addEquipment(context, equipmentNum, user.getUserId(),
                        new IRequestDada() {
                            @Override
                            public void onSuccess(List data) {
                                sendToastMsg(context, context.getString(R.string.str_add_equipment_success));
                                // The success toast is queued before the view callback runs.
                                addEquipmentView.onSuccess();
                            }

                            @Override
                            public void onFailure(NetworkReasonEnums networkReasonEnums, String message) {
                                sendToastMsg(context, message);
                            }
                        }
                );
            }
        }
    }
}
