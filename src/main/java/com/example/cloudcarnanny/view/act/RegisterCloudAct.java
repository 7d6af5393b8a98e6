/*
 * Cloud account registration screen with an SMS verification step. The verification button checks
 * the phone field locally, then asks RegisterCloudPresenter to send a code. Only when the
 * presenter reports success through ISendVerifyMessageView does the 60-second countdown start. The
 * countdown disables the button and shows the remaining seconds until it re-enables the button.
 * The register button hands off to the presenter, which can read the five fields through the
 * IRegisterCloudView getters; registerSuccess closes the screen. The timer is cancelled in
 * onDestroy so no later tick touches the button.
 */
package com.example.cloudcarnanny.view.act;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.presenter.RegisterCloudPresenter;
import com.example.cloudcarnanny.view.IRegisterCloudView;
import com.example.cloudcarnanny.view.ISendVerifyMessageView;

public class RegisterCloudAct extends BaseAct implements IRegisterCloudView, View.OnClickListener, ISendVerifyMessageView {

    private EditText etUsername, etPhone, etVerifyMessage, etPwd, etRePwd;
    private Button btnRegister, btnVerifyCode;
    private RegisterCloudPresenter registerPresenter;
    private CountDownTimer _timer;

    @Override
    public void setView(Bundle savedInstanceState) {
        super.setView(savedInstanceState);
        baseSetContentView(R.layout.act_cloud_register);
        // This activity is passed for all three constructor arguments, serving as the register
        // view, the verify-message view and the third parameter.
        registerPresenter = new RegisterCloudPresenter(this, this, this);
    }

    @Override
    public void initView() {
        centerTextBase(getString(R.string.log_userreg));
        etUsername = (EditText) findViewById(R.id.et_username);
        etPhone = (EditText) findViewById(R.id.et_phone_num);
        etVerifyMessage = (EditText) findViewById(R.id.et_verification_code);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etRePwd = (EditText) findViewById(R.id.et_confirm_pwd);
        btnRegister = (Button) findViewById(R.id.btn_register);
        btnVerifyCode = (Button) findViewById(R.id.btn_verification_code);
        // Only builds the timer. It is started later in onSendVerifyMessageSuccess, so it must
        // exist before any send can succeed.
        initTimer();
    }

    public void initTimer() {
        // Runs for 60000 ms with a tick every 1000 ms. A tick at 45300 ms left shows 45, because
        // the long division truncates.
        _timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling on every tick keeps the button unusable for the whole countdown; only
                // onFinish turns it back on.
                stepUP();
                btnVerifyCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
                btnVerifyCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_verification_code_btn));
                Log.e("onCancel", millisUntilFinished / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                // Restores the enabled state, default label and normal background so another code
                // can be requested.
                btnVerifyCode.setEnabled(true);
                btnVerifyCode.setText(getString(R.string.str_get_verification_code));
                btnVerifyCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_login_btn));
            }

            public void stepUP() {
                btnVerifyCode.setEnabled(false);
            }
        };
    }

    @Override
    public void setListener() {
        btnRegister.setOnClickListener(this);
        btnVerifyCode.setOnClickListener(this);
    }

    @Override
    public void rightOperation(int flag) {

    }

    @Override
    public String getUsername() {
        return etUsername.getText().toString().trim();
    }

    @Override
    public String getPhoneNum() {
        return etPhone.getText().toString().trim();
    }

    @Override
    public String getVerifyMessage() {
        return etVerifyMessage.getText().toString().trim();
    }

    @Override
    public String getPwd() {
        return etPwd.getText().toString().trim();
    }

    @Override
    public String getRePwd() {
        return etRePwd.getText().toString().trim();
    }

    @Override
    public void registerSuccess() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_verification_code://获取验证码
                // An empty or whitespace-only phone shows a toast and sends nothing, so the
                // countdown never starts in that case.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    Toast.makeText(this, getString(R.string.reg_phonenil), Toast.LENGTH_LONG).show();
                } else {
                    registerPresenter.sendVerifyMessage(etPhone.getText().toString().trim());
                }
                break;
            case R.id.btn_register://注册
                registerPresenter.registerApi();
                break;
        }
    }

    @Override
    public void onSendVerifyMessageSuccess() {
        // Starting here rather than on click means a failed send leaves the button enabled for
        // another attempt.
        _timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks and onFinish from updating this activity's button after
        // it is torn down.
        _timer.cancel();
        super.onDestroy();
    }
}
