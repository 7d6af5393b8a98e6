/*
 * A screen that switches between arming the car's defence, making the car invisible through its
 * GPS switch, and an oil and power cut mode, chosen with a radio group. A track presenter pushes
 * car status into setCarToMap, which marks the device offline when its motion state is "0". The
 * defence presenter reports the defence and GPS switch values through setDefence and
 * setGPSOnOffSuccess, and both redraw the images and button through setImgShake. The button opens
 * confirmation dialogs whose answers call the presenter APIs. The track presenter is refreshed on
 * resume and paused on pause and destroy.
 */
package com.example.cloudcarnanny.view.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.BaiduMap.entity.MarkerDataEntity;
import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.presenter.DefenceCtrlPresenter;
import com.example.cloudcarnanny.presenter.TrackFragPresenter;
import com.example.cloudcarnanny.view.IDefenceCtrlView;
import com.example.cloudcarnanny.view.ITrackFragView;
import com.zg118.service.XNService;

/**
 * 设防控制页面
 */
public class DefenceCtrlAct extends BaseAct implements ITrackFragView, View.OnClickListener,IDefenceCtrlView {


    private DefenceCtrlPresenter defenceCtrlPresenter;
    private Button btnSetDefence;
    private RelativeLayout mImgUp;            // 震动上面的图标
    private RelativeLayout mImgDn;            // 震动下面的图标
    private ImageView iv_shakeImgUp;            // 震动上面的图标
    private ImageView iv_shakeImgDown;   // 震动下面的图标
    private TextView tv_shakeImgUp;            // 震动上面的图标
    private TextView tv_shakeImgDown;   // 震动下面的图标
    private RadioGroup rg;
    private RadioButton rbSetDefence;
    private RadioButton rb_car_invisible;
    private RadioButton rb_duan_oil_duan_dian;
    private TextView tvNotify;
    private TrackFragPresenter trackFragPresenter;
    private View buttom_set_defence;
    private boolean isOffline = false;//判断是否离线设备
    /**
     * Any value other than "0", including the initial one before setDefence runs, takes the armed
     * branch in setImgShake and the "SAFEOFF" branch in onPositiveButton.
     */
    private String defenceStatus = "";//当前设防状态 0-1
    /**
     * As with defenceStatus, only "0" counts as off; every other value shows the visible-car
     * images.
     */
    private String gpsOnOff = "";//当前gps开关状态 0-1
    private View view_set_defend;
    private SharedPreferences preferences;

    /**
     * Only inflates the layout; views are looked up later in initView.
     */
    @Override
    public void setView(Bundle savedInstanceState) {
        super.setView(savedInstanceState);
        baseSetContentView(R.layout.act_set_up_defences_ctrl);
    }

    /**
     * Checks the defence radio before setListener attaches the group listener, so this first check
     * runs no onCheckedChangeListener code and setImgShake waits for the presenter callbacks.
     */
    @Override
    public void initView() {
        rb_car_invisible = (RadioButton) findViewById(R.id.rb_car_invisible);
        rbSetDefence = (RadioButton) findViewById(R.id.rb_set_defence);
        rb_duan_oil_duan_dian = (RadioButton) findViewById(R.id.rb_duan_oil_duan_dian);
        rg = (RadioGroup) findViewById(R.id.rg);
        tvNotify = (TextView) findViewById(R.id.tv_set_up_defence_notify);
        btnSetDefence = (Button) findViewById(R.id.btn_set_defence);
        buttom_set_defence = findViewById(R.id.buttom_set_defence);
        view_set_defend = findViewById(R.id.view_set_defend);
        rbSetDefence.setChecked(true);
        initShakeViews();
    }

    /**
     * Uses the views found in initView, so it must run after it; both presenters receive this
     * activity as context and as view callback.
     */
    @Override
    public void setListener() {
        trackFragPresenter = new TrackFragPresenter(DefenceCtrlAct.this, this);
        defenceCtrlPresenter = new DefenceCtrlPresenter(this, this);
        btnSetDefence.setOnClickListener(this);
        rg.setOnCheckedChangeListener(onCheckedChangeListener);
        btnSetDefence.setEnabled(true);
        centerTextBase(getString(R.string.cont_shefangkongzhi));
    }

    @Override
    public void rightOperation(int flag) {
    }

    /**
     * Wrapped in runOnUiThread because the presenter may call it off the main thread. Motion state
     * "0" shows the offline notice and sets isOffline. Any other state restores the mode notice
     * only on the offline-to-online change: "0" then "1" rewrites the text, "1" then "1" leaves it
     * alone. Any mode other than defence, including oil and power cut, gets the invisibility text.
     */
    @Override
    public void setCarToMap(final MarkerDataEntity markerDataEntity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (markerDataEntity.getMotionState().equals("0")) {
                    tvNotify.setText(getResources().getString(R.string.device_outLine));
                    isOffline = true;
                } else {
                    if (isOffline) tvNotify.setText(rbSetDefence.isChecked() ? R.string.cont_shefanggongneng : R.string.cont_cheliangyinshenhou);
                    isOffline = false;
                }
            }
        });
    }

    @Override
    public void setTime(String time) {

    }

    /**
     * Restarts the track presenter's updates each time the screen becomes visible; onPause stops
     * them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        trackFragPresenter.refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        trackFragPresenter.pause();
    }

    /**
     * Pauses again so updates are stopped even if the activity is destroyed without a separate
     * pause.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        trackFragPresenter.pause();
    }

    private void initShakeViews() {
        mImgUp = (RelativeLayout) findViewById(R.id.shakeImgUp);
        mImgDn = (RelativeLayout) findViewById(R.id.shakeImgDown);
        iv_shakeImgUp = (ImageView) findViewById(R.id.iv_shakeImgUp);
        iv_shakeImgDown = (ImageView) findViewById(R.id.iv_shakeImgDown);
        tv_shakeImgUp = (TextView) findViewById(R.id.tv_shakeImgUp);
        tv_shakeImgDown = (TextView) findViewById(R.id.tv_shakeImgDown);

    }

    /**
     * Picks the images and button look from the selected mode and its stored status. For example,
     * gpsOnOff "0" in invisibility mode shows the invisible-car images and the off label. In oil
     * and power cut mode neither branch runs, so the previous images stay.
     */
    private void setImgShake() {
        if (rbSetDefence.isChecked()) {
            iv_shakeImgUp.setClickable(false);
            iv_shakeImgDown.setClickable(false);
            tv_shakeImgUp.setVisibility(View.GONE);
            tv_shakeImgDown.setVisibility(View.GONE);

            if (defenceStatus.equals("0")) {
                iv_shakeImgUp.setImageResource(R.drawable.set_defend_off_up);
                iv_shakeImgDown.setImageResource(R.drawable.set_defend_off_down);
                btnSetDefence.setBackgroundResource(R.drawable.off);
                btnSetDefence.setText(R.string.str_off);
            } else {
                iv_shakeImgUp.setImageResource(R.drawable.set_defend_on_up);
                iv_shakeImgDown.setImageResource(R.drawable.set_defend_on_down);
                btnSetDefence.setBackgroundResource(R.drawable.on);
                btnSetDefence.setText(R.string.str_on);
            }
        } else if (rb_car_invisible.isChecked()) {
            iv_shakeImgUp.setClickable(false);
            iv_shakeImgDown.setClickable(false);
            tv_shakeImgUp.setVisibility(View.GONE);
            tv_shakeImgDown.setVisibility(View.GONE);
            if (gpsOnOff.equals("0")) {
                iv_shakeImgUp.setImageResource(R.drawable.car_invisible_up);
                iv_shakeImgDown.setImageResource(R.drawable.car_invisible_down);
                btnSetDefence.setBackgroundResource(R.drawable.off);
                btnSetDefence.setText(R.string.str_off);

            } else {
                iv_shakeImgUp.setImageResource(R.drawable.car_visible_up);
                iv_shakeImgDown.setImageResource(R.drawable.car_visible_down);
                btnSetDefence.setBackgroundResource(R.drawable.on);
                btnSetDefence.setText(R.string.str_on);

            }
        }

    }

    /**
     * 布防与撤防
     */
    AlertDialog.Builder builder;
    /**
     * Both builders are created lazily on the first click and reused afterwards; the defence
     * builder's message is reset before each show.
     */
    AlertDialog.Builder builder_carInvisible;


    /**
     * Does nothing; the standard AlertDialog button dismisses the dialog on its own.
     */
    private DialogInterface.OnClickListener onNegativeButton = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    };

    /**
     * Sends the opposite of the stored status: "0" sends "SAFEON", anything else sends "SAFEOFF".
     * Nothing changes on screen until setDefence delivers a new value.
     */
    private DialogInterface.OnClickListener onPositiveButton = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (defenceStatus.equals("0")) {
                defenceCtrlPresenter.setDefenceApi("SAFEON");
            } else {
                defenceCtrlPresenter.setDefenceApi("SAFEOFF");
            }
        }
    };

    /**
     * Reached only when gpsOnOff was "0", so confirming asks to switch the GPS value to "1".
     */
    private DialogInterface.OnClickListener onPositiveButton_carInvisible = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            defenceCtrlPresenter.setGPSOnOffApi("1");
        }
    };

    private DialogInterface.OnClickListener onNegativeButton_carInvisible = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    };
    /**
     * Redraws the images first, then sets the title, notice and background for the chosen mode.
     * While offline the offline notice is kept. The oil and power cut mode uses setTitle instead
     * of centerTextBase and hides the button with INVISIBLE, which keeps its layout space.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            setImgShake();
            if (checkedId == R.id.rb_set_defence) {
                centerTextBase(getString(R.string.cont_shefangkongzhi));
                if (!isOffline) {
                    tvNotify.setText(R.string.cont_shefanggongneng);
                }
                view_set_defend.setVisibility(View.VISIBLE);
                buttom_set_defence.setBackgroundResource(R.drawable.set_fang_rg_bg1);
                btnSetDefence.setVisibility(View.VISIBLE);
            } else if (checkedId == R.id.rb_car_invisible) {
                centerTextBase(getString(R.string.cont_cheliangyinshen));
                if (!isOffline) {
                    tvNotify.setText(R.string.cont_cheliangyinshenhou);
                }
                view_set_defend.setVisibility(View.VISIBLE);
                buttom_set_defence.setBackgroundResource(R.drawable.set_fang_rg_bg2);
                btnSetDefence.setVisibility(View.VISIBLE);
            } else if (checkedId == R.id.rb_duan_oil_duan_dian) {
                setTitle(getResources().getString(R.string.duan_oil_duan_dian));
                btnSetDefence.setVisibility(View.INVISIBLE);
                buttom_set_defence.setBackgroundResource(R.drawable.set_defend_center);
                view_set_defend.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // In defence mode an offline device only gets a toast and a spoken message, with no dialog
        // and no request. The invisibility branch has no offline check.
        if (v == btnSetDefence) {
            if (rbSetDefence.isChecked()) {
                if (isOffline) {
                    Toast.makeText(DefenceCtrlAct.this, getResources().getString(R.string.device_outLine), Toast.LENGTH_SHORT).show();
                    XNService.getService().ttsSpeak(getApplicationContext().getString(R.string.device_outLine));
                } else {
                    if (builder == null) {
                        builder = new AlertDialog.Builder(this);
                        builder.setTitle(getResources().getString(R.string.xn_tishi));
                        builder.setPositiveButton(R.string.home_queding, onPositiveButton);
                        builder.setNegativeButton(R.string.home_quxiao, onNegativeButton);
                        builder.create();
                    }
                    // The message depends on the current status, so it is set on every click;
                    // show() builds a new dialog from the builder each time, so the new message
                    // takes effect.
                    if (defenceStatus.equals("0")) {
                        builder.setMessage(getResources().getString(R.string.set_defend_tip));
                    } else {
                        builder.setMessage(getResources().getString(R.string.cancel_set_defend_tip));
                    }
                    builder.show();
                }
            } else if (rb_car_invisible.isChecked()) {
                if (gpsOnOff.equals("0")) {
                    if (builder_carInvisible == null) {
                        builder_carInvisible = new AlertDialog.Builder(this);
                        builder_carInvisible.setTitle(getResources().getString(R.string.xn_tishi));
                        builder_carInvisible.setMessage(""+getResources().getString(R.string.cont_cheliangyinshenhou));
                        builder_carInvisible.setPositiveButton(R.string.home_queding, onPositiveButton_carInvisible);
                        builder_carInvisible.setNegativeButton(R.string.home_quxiao, onNegativeButton_carInvisible);
                        builder_carInvisible.create();
                    }
                    builder_carInvisible.show();
                } else {
                    defenceCtrlPresenter.setGPSOnOffApi("0");
                }
            }
        }

    }

    /**
     * Stores the reported GPS value on the UI thread, then redraws so the images match it.
     */
    @Override
    public void setGPSOnOffSuccess(final String state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gpsOnOff = state;
                setImgShake();
            }
        });
    }

    /**
     * Same pattern as setGPSOnOffSuccess, for the defence status used by setImgShake and
     * onPositiveButton.
     */
    @Override
    public void setDefence(final String defence) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                defenceStatus = defence;
                setImgShake();
            }
        });
    }

}
