/*
 * Drives the device-based registration form and, through LoginAndRegServicePresenter, the server
 * picker. Choosing a server in setServices writes its URL into the static Constanst.URL and shows
 * its English description. azxuserRegisters validates the form in a fixed order. Once every check
 * passes, it builds a Registers with that URL, phone, device id, car number and password and hands
 * it to registerNew. registerNew sends it via RegisterNew, toasts the result and calls
 * onRegisterSuccess on success.
 */
package com.example.cloudcarnanny.presenter;

import android.content.Context;

import com.example.ZhongxingLib.entity.Registers;
import com.example.ZhongxingLib.entity.Services;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.api.RegisterNew;
import com.example.ZhongxingLib.utils.ToastUtil;
import com.example.ZhongxingLib.utils.Validator;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.utils.Constanst;
import com.example.cloudcarnanny.view.IRegisterView;

import java.util.List;

public class RegisterPresenter extends LoginAndRegServicePresenter{

    private final IRegisterView registerView;

    private final Context context;


    @Override
    Context getContext() {
        return context;
    }

    @Override
    void setServices(Services s) {
        // Constanst.URL is static, so this choice also changes the server used by other presenters
        // that read it, such as the cloud register and reset presenters.
        Constanst.URL = s.getServerURL();
        registerView.setService(s.getDescribe_en());
    }

    public RegisterPresenter(Context context, IRegisterView registerView) {
        this.context=context;
        this.registerView=registerView;
        // Runs after both fields are set, so getContext and setServices already see them if the
        // picker calls them.
        initSelectServicePop();
    }

    public void azxuserRegisters() {

        Registers registers = new Registers();

        // The first failing check shows its toast and ends the method. The service check looks at
        // the view's field, but the URL sent is the one stored by setServices.
        if (registerView.getServiceUrl().length() <= 0) {
            ToastUtil.showShortToast(context,context.getString(R.string.log_selserver));
        } else if (registerView.getPhone().length() <= 0) {
            ToastUtil.showShortToast(context,context.getString(R.string.reg_tel));
        } else if (!Validator.telCheck(registerView.getPhone())) {
            ToastUtil.showShortToast(context,context.getString(R.string.reg_phoneformat));
        } else if (registerView.getDeviceId_2().length() <= 0) {
            ToastUtil.showShortToast(context,context.getString(R.string.reg_micid));
        } else if (registerView.getCarNum().length() <= 0) {
            ToastUtil.showShortToast(context,context.getString(R.string.reg_carid));
        } else if (registerView.getPwd().length() <= 0) {
            ToastUtil.showShortToast(context,context.getString(R.string.log_pwd));
        } else if (!registerView.getPwd().equals(registerView.getRePwd())) {
            ToastUtil.showShortToast(context,context.getString(R.string.reg_pwdisno1));
        } else {
            registers.setUrl(Constanst.URL);
            registers.setPhone(registerView.getPhone());
            registers.setDeviceId(registerView.getDeviceId_2());
            registers.setCarNum(registerView.getCarNum());
            // Only the first password goes into the request; the repeat serves just the match
            // check above.
            registers.setPwd(registerView.getPwd());
            registerNew(registers);
        }
    }

    public void registerNew(Registers registers) {
        // The URL is carried inside registers, so unlike the cloud presenters no URL argument is
        // passed here.
        RegisterNew.registerNew(context, registers, new IRequestDada() {
            @Override
            public void onSuccess(List datalist) {
                sendToastMsg(context, context.getString(R.string.reg_pwdisno));
                registerView.onRegisterSuccess();
            }

            @Override
            public void onFailure(NetworkReasonEnums reasonEnums, String info) {
                sendToastMsg(context, info);
            }
        });
    }


    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

}
