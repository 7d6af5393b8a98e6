/*
 * Drives the phone-number registration screen. registerApi reads the phone, SMS code and both
 * passwords from IRegisterCloudView and checks them in order. Only when every check passes does it
 * fill a RegistersCloud and call registerNew, which posts it with the code to Constanst.URL.
 * sendVerifyMessage asks the same server to send the code and signals ISendVerifyMessageView on
 * success. Constanst.URL is a shared static read at call time, so the server must already be
 * chosen, for example by RegisterPresenter.setServices. Each failure callback toasts the server's
 * message.
 */
package com.example.cloudcarnanny.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.ZhongxingLib.entity.cloudcarnanny.RegistersCloud;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.cloudcarnanny.RegisterUserSort;
import com.example.ZhongxingLib.net.cloudcarnanny.SendVerifyMessage;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.utils.Constanst;
import com.example.cloudcarnanny.view.IRegisterCloudView;
import com.example.cloudcarnanny.view.ISendVerifyMessageView;

import java.util.List;

public class RegisterCloudPresenter extends Presenter{

    private final IRegisterCloudView registerView;
    private final Context context;
    private final ISendVerifyMessageView sendVerifyMessageView;

    public RegisterCloudPresenter(Context context, IRegisterCloudView registerView, ISendVerifyMessageView sendVerifyMessageView) {
        this.context=context;
        this.registerView=registerView;
        this.sendVerifyMessageView=sendVerifyMessageView;
    }

    public void registerApi() {
        // Built before validation but filled only in the final branch; when a check fails it is
        // simply discarded.
        RegistersCloud registers=new RegistersCloud();
        String tel=registerView.getPhoneNum();
        String messageCode= registerView.getVerifyMessage();
        String pwd = registerView.getPwd();
        String pwd2 = registerView.getRePwd();

        // Checks run in a fixed order and the first failure shows its toast and ends the method,
        // so no request is sent. A null pwd2 fails the equals test and gets the mismatch message.
        if (TextUtils.isEmpty(tel)) {
            sendToastMsg(context,context.getString(R.string.reg_tel));
        } else if (TextUtils.isEmpty(messageCode)) {
            sendToastMsg(context,context.getString(R.string.reg_verifyMessage));
        } else if (TextUtils.isEmpty(pwd)) {
            sendToastMsg(context,context.getString(R.string.log_pwd));
        } else if (!pwd.equals(pwd2)) {
            sendToastMsg(context,context.getString(R.string.reg_pwdisno1));
        } else {
            registers.setPhone(tel);
            registers.setPwd(pwd);
            registers.setRepwd(pwd2);
            registerNew(registers,messageCode);
        }
    }
    @Override
    void resume() {}
    @Override
    void pause() {}

    public void sendVerifyMessage(String account){
        // Registration requests the code with type "1"; the password reset presenter sends "0" for
        // the same call.
        String type="1";
        SendVerifyMessage.sendVerifyMessage(context, Constanst.URL, account, type, new IRequestDada() {
            @Override
            public void onSuccess(List datalist) {
                sendVerifyMessageView.onSendVerifyMessageSuccess();
            }

            @Override
            public void onFailure(NetworkReasonEnums reasonEnums, String info) {
                sendToastMsg(context,info);
            }
        });
    }

    /**
     * Does no checking of its own; registerApi is the path that validates the fields before
     * calling it.
     */
    public void registerNew(RegistersCloud registers,String messageCode) {
        RegisterUserSort.registerUserSort(context, Constanst.URL, registers, messageCode, new IRequestDada() {
            @Override
            public void onSuccess(List datalist) {
                // On success the fixed toast is shown first, then the view is told through
                // registerSuccess.
                sendToastMsg(context, context.getString(R.string.reg_pwdisno));
                registerView.registerSuccess();
            }

            @Override
            public void onFailure(NetworkReasonEnums reasonEnums, String info) {
                sendToastMsg(context, info);
            }
        });
    }





}
