/*
 * Login screen presenter that fills the form from the last saved login, checks the fields and
 * signs in. The chosen server's name, prefix and URL live in static fields of Constanst. They are
 * written either from the saved user at startup or from the drop-down choice, and read when the
 * login User is built. A successful login saves the returned user id through XNGlobal and tells
 * the view to open the main UI.
 */
package com.example.cloudcarnanny.presenter;

import android.content.Context;
import android.widget.Toast;

import com.example.ZhongxingLib.entity.Services;
import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.apicommon.Login;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.utils.Constanst;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.LoginView;

import java.util.List;

public class LoginPresenter extends LoginAndRegServicePresenter {


    private final Context context;

    private LoginView loginView;


    public LoginPresenter(Context context, LoginView loginView) {
        this.context = context;
        this.loginView = loginView;
        // The popup is set up first so that showAsDropDown and the server choice work. Saved
        // credentials, if there are any, then fill both the view and the global server settings.
        initSelectServicePop();
        User user = LoginUtils.getLastLogin(context);
        if (user != null){
            loginView.setUserName(user.getUserName());
            loginView.setPwd(user.getPsw());
            loginView.setServices(user.getServiceName());
            Constanst.serName = user.getServiceName();
            Constanst.serverPrefix = user.getServerPrefix();
            Constanst.URL = user.getServiceUrl();
        }
    }


    public void Login() {

        // The checks test only for emptiness and in order: an empty user name reports its own
        // message even when the password is also empty.
        if (loginView.getUserName().isEmpty()) {
            Toast.makeText(context, context.getText(R.string.log_usernil), Toast.LENGTH_LONG).show();
        } else if (loginView.getPwd().isEmpty()) {
            Toast.makeText(context, context.getText(R.string.log_pwdnil), Toast.LENGTH_LONG).show();
        } else {
            // The new User is not kept in a variable, and the reLogin call that follows receives
            // only the context and the callback.
            new User(context, "-1", loginView.getUserName(), loginView.getPwd(), Constanst.URL, Constanst.serName, "init", Constanst.serverPrefix, "ENTERPRISE", true, true);
            Login.reLogin(context, new IRequestDada() {
                @Override
                public void onSuccess(List t) {
                    // The first result element is taken as the logged-in User, and its id is
                    // stored before the screen changes.
                    User user = (User) t.get(0);
                    XNGlobal.setId(context,user.getUserId());
                    loginView.goToMainUI();
                }

                @Override
                public void onFailure(NetworkReasonEnums networkReasonEnums, String resultMsg) {
                    sendToastMsg(context, resultMsg);
                }
            });
        }

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    Context getContext() {
        return context;
    }

    @Override
    void setServices(Services services) {
        // The English description serves as the server name, both in the global settings and in
        // the view.
        Constanst.serName = services.getDescribe_en();
        Constanst.serverPrefix = services.getServerPrefix();
        Constanst.URL = services.getServerURL();
        loginView.setServices(services.getDescribe_en());
    }
}
