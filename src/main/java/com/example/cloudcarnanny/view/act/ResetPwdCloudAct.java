/*
 * Password reset screen for a cloud account, using an SMS verification code. Tapping the code
 * button checks the phone field and asks ResetPwdCloudPresenter to send a code. The presenter's
 * success callback from ISendVerifyMessageView starts a 60-second countdown that keeps the button
 * disabled and labelled with the remaining seconds. The reset button delegates to the presenter,
 * which can pull username, phone, code and both passwords through the IResetPwdCloudView getters
 * and calls resetPwdSuccess to finish. onDestroy cancels the countdown.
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
import com.example.cloudcarnanny.presenter.ResetPwdCloudPresenter;
import com.example.cloudcarnanny.view.IResetPwdCloudView;
import com.example.cloudcarnanny.view.ISendVerifyMessageView;

public class ResetPwdCloudAct extends BaseAct implements IResetPwdCloudView, View.OnClickListener, ISendVerifyMessageView {

    private EditText etUsername, etPhone, etVerificationCode, etPwd, etRePwd;
    private Button btnResetPwd, btnVerificationCode;
    private ResetPwdCloudPresenter resetPwdCloudPresenter;
    private CountDownTimer _timer;

    @Override
    public void setView(Bundle savedInstanceState) {
        super.setView(savedInstanceState);
        baseSetContentView(R.layout.act_cloud_resetpwd);
        // The same activity fills all three constructor slots, serving as both the reset view and
        // the verify-message view.
        resetPwdCloudPresenter = new ResetPwdCloudPresenter(this, this, this);
    }

    @Override
    public void initView() {
        centerTextBase(getString(R.string.str_reset_pwd));
        etUsername = (EditText) findViewById(R.id.et_username);
        etPhone = (EditText) findViewById(R.id.et_phone_num);
        etVerificationCode = (EditText) findViewById(R.id.et_verification_code);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etRePwd = (EditText) findViewById(R.id.et_confirm_pwd);
        btnResetPwd = (Button) findViewById(R.id.btn_reset_pwd);
        btnVerificationCode = (Button) findViewById(R.id.btn_verification_code);
        // The timer is created here but not started; onSendVerifyMessageSuccess depends on this
        // field already being set.
        initTimer();
    }

    public void initTimer() {
        // Counts down 60000 ms in 1000 ms steps. For example, 12800 ms remaining becomes a label
        // of 12 seconds after integer division.
        _timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Re-disables the button on each tick, so it stays off until onFinish runs at the
                // end of the 60 seconds.
                stepUP();
                btnVerificationCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
                btnVerificationCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_verification_code_btn));
                Log.e("onCancel", millisUntilFinished / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                // At the end of the countdown, the button gets back its enabled state, its default
                // label and the login-style background.
                btnVerificationCode.setEnabled(true);
                btnVerificationCode.setText(getString(R.string.str_get_verification_code));
                btnVerificationCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_login_btn));
            }

            public void stepUP() {
                btnVerificationCode.setEnabled(false);
            }
        };
    }

    @Override
    public void setListener() {
        btnResetPwd.setOnClickListener(this);
        btnVerificationCode.setOnClickListener(this);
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
    public String getVerificationCode() {
        return etVerificationCode.getText().toString().trim();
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
    public void resetPwdSuccess() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_verification_code://获取验证码
                // A blank phone field only produces a toast. No request is sent and the button
                // stays enabled, since the timer is not started.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    Toast.makeText(this, getString(R.string.reg_phonenil), Toast.LENGTH_LONG).show();
                } else {
                    resetPwdCloudPresenter.sendVerifyMessage(etPhone.getText().toString().trim());
                }
                break;
            case R.id.btn_reset_pwd://重置密码
                resetPwdCloudPresenter.resetPwdApi();
                break;
        }
    }

    @Override
    public void onSendVerifyMessageSuccess() {
        // The countdown begins only after the presenter confirms the message was sent, not when
        // the button is pressed.
        _timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown here keeps callbacks from reaching the button once the activity
        // is destroyed.
        _timer.cancel();
        super.onDestroy();
    }
}
