/*
 * Registration form. The activity collects phone, device id, car number, password, confirmation
 * and a chosen service. RegisterPresenter reads these back through the IRegisterView getters when
 * the register button is pressed. The service row opens a dropdown anchored to that row, and
 * setService writes the pick back into the same TextView, so its visible text is also the value
 * getServiceUrl returns. On success the presenter's callback closes the screen through the
 * application's activity registry, the same path as the back action.
 */
package com.example.cloudcarnanny.view.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.MyApplication;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.presenter.RegisterPresenter;
import com.example.cloudcarnanny.view.IRegisterView;

public class RegisterAct extends BaseAct implements View.OnClickListener, IRegisterView {

    private EditText et_phone, et_device_id, et_car_num, et_psw, et_que_ren_psw;
    private TextView tv_select_service_register;
    private Button btn_register;
    private MyApplication application;
    private RegisterPresenter registerPresenter;

    @Override
    public void setView(Bundle savedInstanceState) {
        super.setView(savedInstanceState);
        baseSetContentView(R.layout.act_user_register1);
        application = (MyApplication) getApplication();
        // Registering with the application is what lets onBack, and therefore onRegisterSuccess,
        // finish this screen through FinishActivity.
        application.addActivity(this);
        registerPresenter = new RegisterPresenter(this, this);
    }

    @Override
    public void initView() {
        backBase();
        centerTextBase(getString(R.string.log_userreg));

        tv_select_service_register = (TextView) findViewById(R.id.tv_select_service_register);
        btn_register = (Button) findViewById(R.id.btn_register);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_device_id = (EditText) findViewById(R.id.et_device_id);
        et_car_num = (EditText) findViewById(R.id.et_car_num);
        et_psw = (EditText) findViewById(R.id.et_psw);
        et_que_ren_psw = (EditText) findViewById(R.id.et_que_ren_psw);


    }

    @Override
    public void setListener() {
        tv_select_service_register.setOnClickListener(this);
        btn_register.setOnClickListener(this);

    }

    @Override
    public void onBack() {
        application.FinishActivity(this);
    }

    @Override
    public void rightOperation(int flag) {

    }

    @Override
    public void onClick(View v) {
        // Compares view references instead of ids, so it depends on the two fields found in
        // initView. Clicks from any other view do nothing.
        if (v == tv_select_service_register) {
            registerPresenter.showAsDropDown(tv_select_service_register);
        } else if (v == btn_register) {
            registerPresenter.azxuserRegisters();
        }

    }

    /**
     * Writes the selected service into the selector row, which getServiceUrl later reads, so the
     * last pick is the one submitted.
     */
    @Override
    public void setService(String service) {
        tv_select_service_register.setText(service);
    }

    @Override
    public String getServiceUrl() {
        // Returns whatever text the selector shows, trimmed. Before any setService call, that is
        // whatever text the layout gave the view.
        return tv_select_service_register.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        // Each of these getters trims surrounding whitespace, so a field holding only spaces comes
        // back as an empty string.
        return et_phone.getText().toString().trim();
    }

    @Override
    public String getDeviceId_2() {
        return et_device_id.getText().toString().trim();
    }

    @Override
    public String getCarNum() {
        return et_car_num.getText().toString().trim();
    }

    @Override
    public String getPwd() {
        return et_psw.getText().toString().trim();
    }

    @Override
    public String getRePwd() {
        return et_que_ren_psw.getText().toString().trim();
    }

    @Override
    public void onRegisterSuccess() {
        // Closes through onBack, so success and the back action both end in FinishActivity.
        onBack();
    }
}
