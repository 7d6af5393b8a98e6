/*
 * Start-up screen that fades in its layout over three seconds, then opens CarLocAct and closes
 * itself. While the screen shows, setView inflates the layout and asks the server whether the app
 * version is the latest. If it is not, an XNUpdateManager is stored as a shared object. initView
 * animates the view field that setView assigns, so setView must run before it.
 */
package com.example.cloudcarnanny;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.example.ZhongxingLib.BaseActivity;
import com.example.ZhongxingLib.entity.IsLastAppVersion;
import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.api.GetIsLastAppVersion;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.ZhongxingLib.utils.Utils;
import com.example.ZhongxingLib.utils.VersionUtils;
import com.example.ZhongxingLib.utils.XNUpdateManager;
import com.example.cloudcarnanny.view.act.CarLocAct;

import java.util.List;

public class MyActivity extends BaseActivity {
    private View view;


    /**
     * Calling finish() right after starting CarLocAct removes this screen from the back stack, so
     * going back from CarLocAct does not return here.
     */
    private void redirectTo() {
        goToActivity(this, CarLocAct.class,null);
        finish();
    }

    @Override
    public void setView(Bundle savedInstanceState) {
        view = View.inflate(this, R.layout.act_start_up_app, null);
        setContentView(view);
        User user = LoginUtils.getLastLogin(getApplicationContext());
        if (null != user && user.isSaved()) {
        }
        getVer();
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        // The layout fades from 30% to full opacity over 3000 ms. Navigation waits only for the
        // animation's end, so the screen lasts about three seconds whatever the network does.
        AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
        aa.setDuration(3000);
        view.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                redirectTo();
            }


            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onBack() {

    }

    @Override
    public void rightOperation(int flag) {

    }

    //******************************************网络请求***************************************
    public void getVer() {
        // Appending an empty string turns whatever getAppInfo returns into text, which is sent as
        // the current version.
        String cv = Utils.getAppInfo(this) + "";
        GetIsLastAppVersion.getIsLastAppVersion(this, "xyYiGuanChe", cv, new IRequestDada() {
            @Override
            public void onSuccess(List list) {
                IsLastAppVersion isLastAppVersion = VersionUtils.getIsLastAppVersion(MyActivity.this);
                // The list passed to onSuccess is ignored, and the flag is read through
                // VersionUtils instead. Any nonzero value stores an XNUpdateManager under the
                // UpdateManager key.
                if (isLastAppVersion.getIsLastest() != 0) {
                    Utils.setShareObject("UpdateManager", new XNUpdateManager(MyActivity.this));
                }
            }

            @Override
            public void onFailure(NetworkReasonEnums networkReasonEnums, String s) {

            }
        });
    }

}
