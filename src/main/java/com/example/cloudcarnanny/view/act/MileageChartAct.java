/*
 * Shows each car's mileage for one day as a line with name and mileage, followed by a bar scaled
 * to the day's largest mileage. On start it asks MileageChartPresenter for today's data, and the
 * right button hands over to the presenter. The presenter answers through renderToMieageChart,
 * which posts its drawing to the UI thread, so it may be called from any thread.
 */
package com.example.cloudcarnanny.view.act;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ZhongxingLib.entity.Mileage;
import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.MyApplication;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.presenter.MileageChartPresenter;
import com.example.cloudcarnanny.view.IMileageChartView;

import java.util.Calendar;
import java.util.List;

/**
 * 里程统计：所选日期每辆车的里程，以横条显示
 */
public class MileageChartAct extends BaseAct implements IMileageChartView {
    private MyApplication application;
    private TextView tvChartTime;
    private LinearLayout llChart;
    private MileageChartPresenter mileageChartPresenter;

    @Override
    public void setView(Bundle savedInstanceState) {
        super.setView(savedInstanceState);
        baseSetContentView(R.layout.act_mileage_chart);
        // The activity is added to the application's list, and onBack closes it through the same
        // application object.
        application = (MyApplication) getApplication();
        application.addActivity(this);
        mileageChartPresenter = new MileageChartPresenter(this, this);
    }

    @Override
    public void initView() {
        backBase();
        centerTextBase(getString(R.string.str_mile_total));
        rightButtonBase().setBackgroundResource(R.drawable.time_history);
        rightButtonBase().setText(R.string.guiji_qingxuanzeshijian);
        tvChartTime = (TextView) findViewById(R.id.tv_chart_time);
        llChart = (LinearLayout) findViewById(R.id.test);
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DATE);
        // Calendar.MONTH counts from zero, hence m + 1. Nothing is zero-padded: month index 2 and
        // day 5 give y-3-5.
        mileageChartPresenter.getMileageData(y + "-" + (m + 1) + "-" + d);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onBack() {
        application.FinishActivity(this);
    }

    /**
     * 选择日期后重新加载
     */
    @Override
    public void rightOperation(int flag) {
        mileageChartPresenter.extracted();
    }

    @Override
    public void renderToMieageChart(final List<Mileage> mileageList, final String day) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvChartTime.setText(day);
                // Clears the previous day's rows so that a reload replaces the chart instead of
                // appending to it.
                llChart.removeAllViews();
                // max starts at 0, so an empty list or all-zero mileages leave it at 0. The width
                // calculation below then draws zero-width bars rather than dividing by zero.
                double max = 0;
                for (Mileage mileage : mileageList) {
                    max = Math.max(max, mileage.getMil());
                }
                // 每辆车一行：名称和里程，下面是长度与里程成比例的横条
                int fullWidth = getResources().getDisplayMetrics().widthPixels * 3 / 4;
                for (Mileage mileage : mileageList) {
                    TextView tvName = new TextView(MileageChartAct.this);
                    tvName.setText(mileage.getFullname() + "  " + mileage.getMil());
                    llChart.addView(tvName);
                    View bar = new View(MileageChartAct.this);
                    bar.setBackgroundResource(R.color.main_top_text_color);
                    // Example: on a 1080 px wide screen fullWidth is 810. With max 200, a car at
                    // 50 gets 810 * 50 / 200 = 202 px after truncation, and the largest car gets
                    // the full 810. Every bar is 20 px high.
                    int width = max > 0 ? (int) (fullWidth * mileage.getMil() / max) : 0;
                    llChart.addView(bar, new LinearLayout.LayoutParams(width, 20));
                }
            }
        });
    }
}
