/*
 * Drives the password reset screen against the server in Constanst.URL. resetPwdApi reads the
 * verification code, phone and both passwords from IResetPwdCloudView and checks them. Only then
 * does it fill a RegistersCloud and call resetPwdNew, which sends it with the code through
 * ResetPassWordWMS. sendVerifyMessage requests the code beforehand and signals
 * ISendVerifyMessageView on success. Each failure callback toasts the server's message. The reset
 * success path toasts a fixed text and calls resetPwdSuccess.
 */
package com.example.cloudcarnanny.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.entity.cloudcarnanny.RegistersCloud;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.cloudcarnanny.ResetPassWordWMS;
import com.example.ZhongxingLib.net.cloudcarnanny.SendVerifyMessage;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.utils.Constanst;
import com.example.cloudcarnanny.view.IResetPwdCloudView;
import com.example.cloudcarnanny.view.ISendVerifyMessageView;

import java.util.List;

public class ResetPwdCloudPresenter extends Presenter {

    private final IResetPwdCloudView resetPwdCloudView;
    private final Context context;
    private final ISendVerifyMessageView sendVerifyMessageView;

    public ResetPwdCloudPresenter(Context context,
                                  IResetPwdCloudView resetPwdCloudView,
                                  ISendVerifyMessageView sendVerifyMessageView) {
        this.context = context;
        this.resetPwdCloudView = resetPwdCloudView;
        this.sendVerifyMessageView = sendVerifyMessageView;
    }

    public void resetPwdApi() {
        // Built before validation but filled only in the success branch; when a check fails it is
        // discarded.
        RegistersCloud registers = new RegistersCloud();
        String messageCode = resetPwdCloudView.getVerificationCode();
        String tel = resetPwdCloudView.getPhoneNum();
        String pwd = resetPwdCloudView.getPwd();
        String pwd2 = resetPwdCloudView.getRePwd();

        // Unlike registration, the code is checked before the phone, so with both empty the user
        // is asked for the code first. Each branch shows one toast and sends nothing, and a null
        // second password fails the equals test.
        if (TextUtils.isEmpty(messageCode)) {
            sendToastMsg(context, context.getString(R.string.reg_verification_code));
        } else if (TextUtils.isEmpty(tel)) {
            sendToastMsg(context, context.getString(R.string.reg_tel));
        } else if (TextUtils.isEmpty(pwd)) {
            sendToastMsg(context, context.getString(R.string.log_pwd));
        } else if (!pwd.equals(pwd2)) {
            sendToastMsg(context, context.getString(R.string.reg_pwdisno1));
        } else {
            registers.setPhone(tel);
            registers.setPwd(pwd);
            registers.setRepwd(pwd2);
            resetPwdNew(registers, messageCode);
        }
    }

    @Override
    void resume() {
    }

    @Override
    void pause() {
    }

    public void sendVerifyMessage(String account) {
        // This screen sends type "0"; registration sends "1" for the same request.
        String type = "0";
        SendVerifyMessage.sendVerifyMessage(context, Constanst.URL, account, type, new IRequestDada() {
            @Override
            public void onSuccess(List datalist) {
                sendVerifyMessageView.onSendVerifyMessageSuccess();
            }

            @Override
            public void onFailure(NetworkReasonEnums reasonEnums, String info) {
                sendToastMsg(context, info);
            }
        });
    }

    /**
     * Does not validate its arguments; resetPwdApi is the path that checks them first.
     */
    public void resetPwdNew(RegistersCloud registers, String messageCode) {
        ResetPassWordWMS.resetPassWordWMS(context, Constanst.URL, registers, messageCode, new IRequestDada() {
            @Override
            public void onSuccess(List datalist) {
                sendToastMsg(context, context.getString(R.string.reset_pwd_success));
                resetPwdCloudView.resetPwdSuccess();
            }

            @Override
            public void onFailure(NetworkReasonEnums reasonEnums, String info) {
                sendToastMsg(context, info);
            }
        });
    }
}
