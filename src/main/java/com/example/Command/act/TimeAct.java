/*
 * Lets the user pick a date, a time, or both on a wheel picker and returns the result inside the
 * CommandContent. setView picks the wheel mode from the command's id and view type and starts the
 * wheel at the current moment. The right button reads the wheel, fills value and realValue,
 * broadcasts the object under "commandContent" and closes. Time-only commands keep the wheel text;
 * the others are turned into epoch milliseconds by timeToLong.
 */
package com.example.Command.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.Command.R;
import com.example.Command.bean.CommandContent;
import com.example.ZhongxingLib.BaseActivity;
import com.example.ZhongxingLib.timepicker.WheelMain;
import com.example.ZhongxingLib.utils.ScreenInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 *
 * 时间
 */
public class TimeAct extends BaseActivity {

    private WheelMain wheelMain;
    private CommandContent commandContent;


    @Override
    public void setView(Bundle savedInstanceState) {

        View view = baseSetContentView(R.layout.timepicker);
        commandContent = (CommandContent)getIntent().getSerializableExtra("commandContent");
        ScreenInfo.getInstance(this);
        // Command 84 and the "date" view type replace this wheel with one built from the view
        // alone; the "time" view type keeps it and switches it to time mode.
        wheelMain = new WheelMain(view, true);
        /**
         * 命令84 || 仅日期
         */
        if (commandContent.getId() == 84 || commandContent.getViewType().equals("date")){

            wheelMain = new WheelMain(view);
        }
        /**
         * 仅时间
         */
        else if (commandContent.getViewType().equals("time")){

            wheelMain.setIsTime(true);
        }

        wheelMain.screenheight = ScreenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (0 is January) and is passed to the picker unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        wheelMain.initDateTimePicker(year, month,day,hour,min);
    }

    @Override
    public void initView() {

        backBase();
        centerTextBase(commandContent.getNameResKey());
        rightButtonBase().setText(getString(R.string.home_queding));
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onBack() {

        finish();
    }

    @Override
    public void rightOperation(int resultCode) {

        Intent intent = new Intent("commandContent");
        // A time-only value is stored as the wheel text in both fields; any other is shown as
        // "yyyy/MM/dd HH:mm:ss" and sent as epoch milliseconds in a decimal string.
        if (commandContent.getViewType().equals("time")){
            commandContent.setValue(wheelMain.getTime());
            commandContent.setRealValue(wheelMain.getTime());
        }else{

            long time = timeToLong(wheelMain.getTime());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            commandContent.setValue(sdf.format(time));
            commandContent.setRealValue(time + "");
        }
        intent.putExtra("commandContent",commandContent);
        sendBroadcast(intent);
        onBack();
    }

    private long timeToLong(String time){

        SimpleDateFormat format =  new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // This is the same test setView uses to pick the wheel, so date-only wheels are parsed
        // without hours and minutes, and other wheels must give "yyyy-MM-dd HH:mm" text.
        if (commandContent.getId() == 84 || commandContent.getViewType().equals("date")){

            format = new SimpleDateFormat("yyyy-MM-dd");
        }
        Date d = null;
        try {
            d = format.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.print("Format To times:" + d.getTime());
        return d.getTime();
    }
}
