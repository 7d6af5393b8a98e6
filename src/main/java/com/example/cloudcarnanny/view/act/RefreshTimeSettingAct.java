/*
 * Shows a settings screen with two rows: the home-page refresh time and the location refresh time.
 * A click on either row is passed to RefreshTimeSettingPresenter with a selector value. The
 * presenter gets this activity as its IRefreshTimeSettingView, whose setIndexTime and setLocTime
 * write the chosen values into the two labels. The activity registers itself with MyApplication
 * when its content is set, and onBack finishes it through that same application object.
 */
package com.example.cloudcarnanny.view.act;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.MyApplication;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.presenter.RefreshTimeSettingPresenter;
import com.example.cloudcarnanny.view.IRefreshTimeSettingView;

public class RefreshTimeSettingAct extends BaseAct implements IRefreshTimeSettingView, View.OnClickListener {

    private TextView tv_index_time, tvLocTime;
    private RelativeLayout rlIndexTime, rlLocTime;
    private RefreshTimeSettingPresenter refreshTimeSettingPresenter;
    private MyApplication application;

    @Override
    public void setView(Bundle savedInstanceState) {
        super.setView(savedInstanceState);
        baseSetContentView(R.layout.act_refreshtime_setting);
        application = (MyApplication) getApplication();
        // Registering here pairs with FinishActivity in onBack; both calls go through the same
        // application instance held in this field.
        application.addActivity(this);
    }

    @Override
    public void initView() {
        backBase();
        centerTextBase(getString(R.string.str_refresh_time_setting));
        tv_index_time = (TextView) findViewById(R.id.tv_index_time);// 主页刷新时间
        tvLocTime = (TextView) findViewById(R.id.tv_loc_time);
        rlIndexTime = (RelativeLayout) findViewById(R.id.rl_index_time);
        rlLocTime = (RelativeLayout) findViewById(R.id.rl_loc_time);
        // The presenter is built only after both labels and rows are looked up, so the fields it
        // can reach through the view callbacks are already assigned.
        refreshTimeSettingPresenter = new RefreshTimeSettingPresenter(this, this);
    }

    @Override
    public void setListener() {
        rlIndexTime.setOnClickListener(this);
        rlLocTime.setOnClickListener(this);
    }

    @Override
    public void onBack() {
        application.FinishActivity(this);
    }

    /**
     * This screen has no right-hand action, so the flag is ignored.
     */
    @Override
    public void rightOperation(int flag) {

    }

    @Override
    public void setIndexTime(String indexTime) {
        tv_index_time.setText(indexTime);
    }

    @Override
    public void setLocTime(String locTime) {
        tvLocTime.setText(locTime);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The home-page row passes 0 and the location row passes 1, so the
        // presenter can tell which time the dialog is for. Clicks with any other id fall through
        // and do nothing.
        switch (v.getId()) {
            case R.id.rl_index_time:
                // 主页刷新时间
                refreshTimeSettingPresenter.timeDialog(0);
                break;
            case R.id.rl_loc_time:// 获取地址刷新时间
                refreshTimeSettingPresenter.timeDialog(1);
                break;
        }
    }
}
