/*
 * Edits a tracked device's display name and plate number and saves them to the server. Data comes
 * from the "getCarInfo" intent extra or, when that is missing, from a lookup by the stored mac id.
 * initView fills the two fields from the loaded entity, decoding URL-encoded text. The confirm
 * button runs rightOperation, which encodes the values, writes them into the same entity and sends
 * it; on success the screen closes.
 */
package com.example.cloudcarnanny.view.act;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.example.ZhongxingLib.entity.GpsUserFullNameAndPlateNumber;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.api.GetGpsUserByMacId;
import com.example.ZhongxingLib.net.api.SetGpsUserFullNameAndPlateNumber;
import com.example.ZhongxingLib.utils.ToastUtil;
import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.MyApplication;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.presenter.InfoFragPresenter;
import com.example.cloudcarnanny.utils.XNGlobal;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

/**
 * 修改车辆信息
 */
public class ModifyCarInfoAct extends BaseAct {
    private EditText etDeviceName, etNum;
    private InfoFragPresenter infoFragPresenter;
    private GpsUserFullNameAndPlateNumber gpsUserFullNameAndPlateNumber;
    private MyApplication application;

    @Override
    public void setView(Bundle savedInstanceState) {
        super.setView(savedInstanceState);
        baseSetContentView(R.layout.act_modify_info);
        this.application = (MyApplication) this.getApplication();
        this.application.addActivity(this);
        this.gpsUserFullNameAndPlateNumber = new GpsUserFullNameAndPlateNumber();
        // The object created on the line above is replaced here by the extra, or by null when the
        // extra is absent.
        this.gpsUserFullNameAndPlateNumber = (GpsUserFullNameAndPlateNumber) this.getIntent().getSerializableExtra("getCarInfo");
        if (this.gpsUserFullNameAndPlateNumber == null) {
            // The lookup key is the mac id saved in XNGlobal, for example by MainActivity when a
            // marker is put into locate mode.
            GetGpsUserByMacId.getGpsUserFullNameAndPlateNumber(this, XNGlobal.getMacId(this), new IRequestDada() {

                @Override
                public void onSuccess(List result) {
                    // Only the first result is used, and initView is run again so the fields show
                    // the data that came back after the screen was built.
                    gpsUserFullNameAndPlateNumber = (GpsUserFullNameAndPlateNumber) result.get(0);
                    initView();
                }

                @Override
                public void onFailure(NetworkReasonEnums Reasons, String Info) {
                    ToastUtil.showShortToast(ModifyCarInfoAct.this, Info);
                }
            });
        }

    }

    @Override
    public void initView() {
        backBase();
        centerTextBase(getString(R.string.str_up_car_info));
        Button rightButtonBase = rightButtonBase();
        rightButtonBase.setText(getString(R.string.home_queding));
        this.etDeviceName = (EditText) findViewById(R.id.et_device_name);
        this.etNum = (EditText) findViewById(R.id.et_num);
        // While the entity is still null the fields stay empty; they are filled on the later
        // initView call made by the lookup callback.
        if (this.gpsUserFullNameAndPlateNumber != null) {
            try {
                // Stored values are URL-encoded, so they are decoded for display; for example
                // "AB+12" is shown as "AB 12".
                this.etDeviceName.setText(URLDecoder.decode(this.gpsUserFullNameAndPlateNumber.getFullName(), "utf-8"));
                this.etNum.setText(URLDecoder.decode(this.gpsUserFullNameAndPlateNumber.getPlateNumber(), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
                this.etDeviceName.setText(this.gpsUserFullNameAndPlateNumber.getFullName());
                this.etNum.setText(this.gpsUserFullNameAndPlateNumber.getPlateNumber());
            }
        }
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onBack() {
        application.FinishActivity(this);
    }

    @Override
    public void rightOperation(int flag) {
        if (this.gpsUserFullNameAndPlateNumber != null) {
            try {
                String user_name = URLEncoder.encode(etDeviceName.getText().toString(), "UTF-8");
                String linkName = URLEncoder.encode(gpsUserFullNameAndPlateNumber.getLinkName(), "UTF-8");
                String linkTel = URLEncoder.encode(gpsUserFullNameAndPlateNumber.getLinkTel(), "UTF-8");
                String num = URLEncoder.encode(etNum.getText().toString(), "UTF-8");
                // The encoded values overwrite the entity's own fields, so the object sent is the
                // one loaded earlier.
                this.gpsUserFullNameAndPlateNumber.setFullName(user_name);//设备名称
                this.gpsUserFullNameAndPlateNumber.setLinkName(linkName);//联系人
                this.gpsUserFullNameAndPlateNumber.setLinkTel(linkTel);//联系电话
                this.gpsUserFullNameAndPlateNumber.setPlateNumber(num);//车牌号
                SetGpsUserFullNameAndPlateNumber.setGpsUserFullNameAndPlateNumber(this, XNGlobal.getMacId(this), this.gpsUserFullNameAndPlateNumber, new IRequestDada() {

                    @Override
                    public void onSuccess(List result) {
                        ToastUtil.showShortToast(ModifyCarInfoAct.this, getString(R.string.str_setting_success));
                        // onBack finishes the activity through MyApplication, so the screen closes
                        // only after the server accepts the change.
                        onBack();
                    }

                    @Override
                    public void onFailure(NetworkReasonEnums Reasons, String Info) {
                        ToastUtil.showShortToast(ModifyCarInfoAct.this, Info);
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


        }


    }
}
