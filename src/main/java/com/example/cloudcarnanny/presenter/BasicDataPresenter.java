/*
 * Loads the device's basic vehicle record as soon as the presenter is built and passes it to the
 * view. On save, `setBasicDataApi` reads six fields from the view, rejects the first empty one
 * with its own prompt, and otherwise hands the filled record to `setBasicData`. `setBasicData` is
 * public and can also be called directly with a prepared record, skipping those checks. Both
 * requests use the device id from `XNGlobal.getMacId` and toast the server's message on failure.
 */
package com.example.cloudcarnanny.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.entity.cloudcarnanny.BasicData;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.cloudcarnanny.GetBasicData;
import com.example.ZhongxingLib.net.cloudcarnanny.SetBasicData;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.IBasicDataView;

import java.util.List;

/**
 * 基本信息
 */
public class BasicDataPresenter extends Presenter{
    private final Context context;
    private final IBasicDataView basicDataView;
    @Override
    void resume() {

    }

    @Override
    void pause() {

    }

    public BasicDataPresenter(Context context, IBasicDataView basicDataView) {
        this.context = context;
        this.basicDataView = basicDataView;
        // The load starts from the constructor, so the view's `onGetDataSuccess` may be called at
        // any point after construction.
        getBasicData();
    }
    public void getBasicData() {
        String macid = XNGlobal.getMacId(context);
        GetBasicData.getBasicData(context, macid, new IRequestDada() {
            @Override
            public void onSuccess(List data) {
                // The first element is assumed to be a BasicData. An empty list throws
                // IndexOutOfBoundsException, and another type throws ClassCastException.
                BasicData basicData = (BasicData) data.get(0);
                basicDataView.onGetDataSuccess(basicData);

            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String message) {
                sendToastMsg(context, message);
            }
        });
    }

    /**
     * 校验并保存基本信息
     */
    public void setBasicDataApi() {
        // Built with six empty strings and filled only once every check passes; in the rejection
        // branches it is simply dropped.
        final BasicData basicData = new BasicData("", "", "", "", "", "");
        String nikeName = basicDataView.getNikeName();
        String carNumber = basicDataView.getCarNumber();
        String frameNumber = basicDataView.getFrameNumber();
        String engineNumber = basicDataView.getEngineNumber();
        String maintenanceTime = basicDataView.getMaintenanceTime();
        String insuranceTime = basicDataView.getInsuranceTime();
        // Checks run in a fixed order and stop at the first empty field. If the nickname and car
        // number are both empty, only the nickname prompt shows.
        if (TextUtils.isEmpty(nikeName)) {
            sendToastMsg(context, context.getString(R.string.str_basicdata_nike_is_null));
        } else if (TextUtils.isEmpty(carNumber)) {
            sendToastMsg(context, context.getString(R.string.str_basicdata_carnumber_is_null));
        } else if (TextUtils.isEmpty(frameNumber)) {
            sendToastMsg(context, context.getString(R.string.str_basicdata_framenumber_is_null));
        } else if (TextUtils.isEmpty(engineNumber)) {
            sendToastMsg(context, context.getString(R.string.str_basicdata_enginenumber_is_null));
        } else if (TextUtils.isEmpty(maintenanceTime)) {
            sendToastMsg(context, context.getString(R.string.str_basicdata_maintenancetime_is_null));
        } else if (TextUtils.isEmpty(insuranceTime)) {
            sendToastMsg(context, context.getString(R.string.str_basicdata_insurancetime_is_null));
        } else {
            basicData.nikeName = nikeName;
            basicData.carNumber = carNumber;
            basicData.frameNumber = frameNumber;
            basicData.engineNumber = engineNumber;
            basicData.maintenanceTime = maintenanceTime;
            basicData.insuranceTime = insuranceTime;
            // Reached only when all six fields are non-empty.
            setBasicData(basicData);
        }
    }

    /**
     * 设置基本信息
     */
    public void setBasicData(final BasicData basicData) {
        // This method performs no field checks of its own.
        String macid = XNGlobal.getMacId(context);
        SetBasicData.setBasicData(context, basicData, macid, new IRequestDada() {
            @Override
            public void onSuccess(List data) {
                sendToastMsg(context, context.getString(R.string.str_save_success));
                // The same object that was submitted goes back to the view, so the view gets the
                // values it sent, not a copy parsed from the server's reply.
                basicDataView.onSaveSuccess(basicData);
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String message) {
                sendToastMsg(context, message);
            }
        });
    }
}
