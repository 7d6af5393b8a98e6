/*
 * Edits a vehicle's basic record (nickname, plate number, frame number, engine number and two
 * expiry dates) and sends it to BasicDataPresenter, which is created in setView with this activity
 * as its view. The presenter pulls the form values through the IBasicDataView getters and pushes
 * loaded data back through onGetDataSuccess. Tapping either date row opens a wheel date dialog;
 * the chosen date fills the matching text view. The save button in the title bar calls
 * rightOperation, which starts the presenter's save request. setListener needs the two row layouts
 * that initView looks up.
 */
package com.example.cloudcarnanny.view.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ZhongxingLib.entity.cloudcarnanny.BasicData;
import com.example.ZhongxingLib.timepicker.WheelMain;
import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.presenter.BasicDataPresenter;
import com.example.cloudcarnanny.view.IBasicDataView;
import com.example.cloudcarnanny.view.view.ScreenInfo;

import java.util.Calendar;

public class EditBasicDataAct extends BaseAct implements IBasicDataView {

    private EditText etNameData;
    private EditText etCarNumData;
    private EditText etCheJiaHao;
    private EditText etFaDongJi;
    private TextView tvNainShenData;
    private TextView tvBaoYangData;
    private RelativeLayout viewNianShen;
    private RelativeLayout viewBaoYang;
    private BasicDataPresenter basicDataPresenter;
    /**
     * Both date fields are written only by the dialog's OK handler; the getters below read the
     * text views, not these strings.
     */
    private String maintenanceTime; //保养到期
    private String insuranceTime; //车辆保险到期


    @Override
    public void setView(Bundle savedInstanceState) {
        super.setView(savedInstanceState);
        baseSetContentView(R.layout.act_edit_basic_info);
        basicDataPresenter = new BasicDataPresenter(this,this);

    }

    @Override
    public void initView() {
        backBase();
        setTitle(getString(R.string.main_jibenxinxi));
        rightButtonBase().setText(getString(R.string.str_save));
        etNameData = (EditText) findViewById(R.id.et_name_data);
        etCarNumData = (EditText) findViewById(R.id.et_car_num_data);
        etCheJiaHao = (EditText) findViewById(R.id.et_che_jia_hao);
        etFaDongJi = (EditText) findViewById(R.id.et_fa_dong_ji);
        tvNainShenData = (TextView) findViewById(R.id.tv_nain_shen_data);
        tvBaoYangData = (TextView) findViewById(R.id.tv_bao_yang_data);
        viewNianShen = (RelativeLayout) findViewById(R.id.view_nian_shen);
        viewBaoYang = (RelativeLayout) findViewById(R.id.view_bao_yang);
    }


    @Override
    public void setListener() {
        // Both rows share one listener, which tells them apart by view id.
        viewNianShen.setOnClickListener(onClickListener);
        viewBaoYang.setOnClickListener(onClickListener);
    }



    private View.OnClickListener onClickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.view_nian_shen:
                    selectTime(1);
                    break;
                case R.id.view_bao_yang:
                    selectTime(2);
                    break;
            }
        }
    };


    /**
     * Builds a fresh picker dialog on each call; type 1 fills tvNainShenData and type 2 fills
     * tvBaoYangData, and the same type also picks the dialog title.
     */
    private void selectTime(final int type) {
        //实例化一个LayoutInflater对象
        LayoutInflater inflater = LayoutInflater.from(this);
        //由LayoutInflater对象实例化布局对象，此处也就不必实例化ViewGroup对象
        View timepickerview = inflater.inflate(R.layout.timepicker, null); // 储存时间用的拨轮
        // Hides the picker's child view with id time before the dialog is shown.
        timepickerview.findViewById(R.id.time).setVisibility(View.GONE);
        ScreenInfo screenInfo = new ScreenInfo(this);
        final WheelMain wheelMain = new WheelMain(timepickerview, true);
        // WheelMain is given the screen height from ScreenInfo.
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        // Starts the wheels at today's date; Calendar.MONTH is zero-based, so January is passed as
        // 0.
        wheelMain.initDateTimePicker(year, month, day);
        String title = "";
        if (type == 0) {
            title = this.getResources().getString(R.string.str_select_era);
        } else if (type ==  1) {
            title = this.getResources().getString(R.string.user_baoyangdaoqi);
        } else if (type == 2) {
            title = this.getResources().getString(R.string.user_baoxiandaoqi);
        }
        new AlertDialog.Builder(this).setTitle(title)
                .setView(timepickerview).setPositiveButton(R.string.home_queding, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (type ==  2) {
                    // Keeps only the text before the first space of getTime() and shows it with
                    // every hyphen turned into a slash; if the text held no space, indexOf returns
                    // -1 and substring throws StringIndexOutOfBoundsException.
                    insuranceTime =wheelMain.getTime().substring(0, wheelMain.getTime().indexOf(" "));
                    tvBaoYangData.setText(insuranceTime.replace("-", "/"));
                } else if(type ==  1) {
                    maintenanceTime = wheelMain.getTime().substring(0, wheelMain.getTime().indexOf(" "));
                    tvNainShenData.setText(maintenanceTime.replace("-", "/"));
                }
            }
        }).setNegativeButton(R.string.home_quxiao, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }



    /**
     * Fired by the save button labelled in initView; flag is ignored, and the presenter reads the
     * form through the getters below.
     */
    @Override
    public void rightOperation(int flag) {
        basicDataPresenter.setBasicDataApi();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public String getNikeName() {
        return etNameData.getText().toString().trim();
    }

    @Override
    public String getCarNumber() {
        return etCarNumData.getText().toString().trim();
    }

    @Override
    public String getFrameNumber() {
        return etCheJiaHao.getText().toString().trim();
    }

    @Override
    public String getEngineNumber() {
        return etFaDongJi.getText().toString().trim();
    }

    /**
     * Returns the displayed text with slashes, or whatever onGetDataSuccess put there, not the
     * maintenanceTime field.
     */
    @Override
    public String getMaintenanceTime() {
        return tvNainShenData.getText().toString().trim();
    }

    @Override
    public String getInsuranceTime() {
        return tvBaoYangData.getText().toString().trim();
    }

    @Override
    public void onSaveSuccess(BasicData basicData) {

    }

    /**
     * The widgets are updated inside runOnUiThread, so the presenter may call this from any
     * thread.
     */
    @Override
    public void onGetDataSuccess(final BasicData basicData) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                etNameData.setText(basicData.nikeName);
                etCarNumData.setText(basicData.carNumber);
                etCheJiaHao.setText(basicData.frameNumber);
                etFaDongJi.setText(basicData.engineNumber);
                tvNainShenData.setText(basicData.maintenanceTime);
                tvBaoYangData.setText(basicData.insuranceTime);
            }
        });
    }

}
