package com.example.cloudcarnanny.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.example.ZhongxingLib.timepicker.view.WheelView;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.StandIns;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** playback of the cloud account's "My Car" (its track: 50, 35 and 1 minutes ago) from the device home. */
@RunWith(RobolectricTestRunner.class)
public class PlayBackActTest {

    @Rule public StandIns standIns = new StandIns();

    private PlayBackAct act;
    private BaiduMap map;

    @Before
    public void open() {
        standIns.logIn("13800138000");
        // The car must be chosen before the screen is built, so playback opens for it.
        standIns.chooseCar("868120300000011");
        act = Robolectric.buildActivity(PlayBackAct.class).setup().get();
        map = ((TextureMapView) act.findViewById(R.id.mv_playback)).getMap();
    }

    @Test
    public void lastHourIsPlayedPausedSeekedAndSpedUp() throws Exception {
        ListView periods = periods();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < periods.getCount(); i++) names.add((String) periods.getItemAtPosition(i));
        assertEquals(Arrays.asList("前天", "昨天", "今天", "一小时前", "自定义"), names);
        // Position 3 is the last-hour period; all three fixes fall inside it.
        periods.performItemClick(null, 3, 3);
        StandIns.waitFor(() -> line() != null);
        assertEquals(3, line().getPoints().size());
        // Before playing, the car stands at the first point.
        assertEquals(23.13, car().latitude, 0);

        // play: the car runs to the end, then play turns off
        CheckBox play = (CheckBox) act.findViewById(R.id.btn_play);
        SeekBar position = (SeekBar) act.findViewById(R.id.seekBar_play);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // At speed 0 one step takes 1000 ms, so one second moves the bar one step.
        assertEquals(1, position.getProgress());
        assertEquals(23.133, car().latitude, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(23.1375, car().latitude, 0);
        // Having reached the end, play unchecks itself.
        assertFalse(play.isChecked());

        // seek while paused: the car jumps there
        position.setProgress(0);
        assertEquals(23.13, car().latitude, 0);

        // speed 0 to 10: faster steps (1000 / (speed + 1) ms)
        act.findViewById(R.id.tv_add).performClick();
        SeekBar speed = (SeekBar) act.findViewById(R.id.sb_speed);
        // One tap of add raises the speed by one.
        assertEquals(1, speed.getProgress());
        play.performClick();
        // At speed 1 a step takes 1000 / (1 + 1) = 500 ms, so half a second moves the car one
        // step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(23.133, car().latitude, 0);
        // Pauses before the speed is lowered.
        play.performClick();
        act.findViewById(R.id.tv_sub).performClick();
        act.findViewById(R.id.tv_sub).performClick();
        // Two taps of sub from 1 stop at 0, the bottom of the range.
        assertEquals(0, speed.getProgress());
    }

    @Test
    public void customPeriodNeedsStartAndEndAndAnEmptyOneClearsTheMap() throws Exception {
        Calendar now = Calendar.getInstance();
        Calendar hourAgo = (Calendar) now.clone();
        // Both periods are built from the same now, so they are exactly one and two hours back.
        hourAgo.add(Calendar.HOUR_OF_DAY, -1);
        Calendar twoHoursAgo = (Calendar) now.clone();
        twoHoursAgo.add(Calendar.HOUR_OF_DAY, -2);

        Dialog custom = custom();
        custom.findViewById(R.id.tv_pos_dialog).performClick();
        // Confirming with no start picked only gives the start-missing toast.
        assertEquals(act.getString(R.string.startTime_empty), ShadowToast.getTextOfLatestToast());
        pick(custom, hourAgo, now);
        custom.findViewById(R.id.tv_pos_dialog).performClick();
        StandIns.waitFor(() -> line() != null);
        assertEquals(3, line().getPoints().size());

        // an end before the start finds no track: the map is cleared
        custom = custom();
        // The end lies before the start, so the platform finds no track.
        pick(custom, hourAgo, twoHoursAgo);
        custom.findViewById(R.id.tv_pos_dialog).performClick();
        StandIns.waitFor(() -> map.getOverlays().isEmpty());
        StandIns.waitFor(() -> act.getString(R.string.str_no_data).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** the right button's periods */
    private ListView periods() {
        shadowOf(Looper.getMainLooper()).idle(); // the last period dialog is gone
        act.findViewById(R.id.btn_refresh_time).performClick();
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_select_time_histoty);
    }

    private Dialog custom() {
        // Position 4 is the custom period, which opens its own dialog.
        periods().performItemClick(null, 4, 4);
        return ShadowDialog.getLatestDialog();
    }

    /** the start row opens the wheel for the start, then for the end */
    private static void pick(Dialog custom, Calendar start, Calendar end) {
        ListView rows = (ListView) custom.findViewById(R.id.listView_select_time_histoty);
        // Row 0 opens the wheel for the start; confirming it opens the wheel for the end, so one
        // loop fills both.
        rows.performItemClick(null, 0, 0);
        for (Calendar time : new Calendar[]{start, end}) {
            // Wheel items count from zero: year from 1990, month as Calendar's zero-based month,
            // day from the first, hour and minute as they are.
            AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
            ((WheelView) wheel.findViewById(R.id.year)).setCurrentItem(time.get(Calendar.YEAR) - 1990);
            ((WheelView) wheel.findViewById(R.id.month)).setCurrentItem(time.get(Calendar.MONTH));
            ((WheelView) wheel.findViewById(R.id.day)).setCurrentItem(time.get(Calendar.DAY_OF_MONTH) - 1);
            ((WheelView) wheel.findViewById(R.id.hour)).setCurrentItem(time.get(Calendar.HOUR_OF_DAY));
            ((WheelView) wheel.findViewById(R.id.min)).setCurrentItem(time.get(Calendar.MINUTE));
            wheel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling lets the next wheel dialog show before the loop looks it up.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Null until overlay 0 is a polyline, so waitFor can poll it.
     */
    private PolylineOptions line() {
        return map.getOverlays().isEmpty() || !(map.getOverlays().get(0).getOptions() instanceof PolylineOptions) ? null
                : (PolylineOptions) map.getOverlays().get(0).getOptions();
    }

    /** the car, put on the map after the line */
    private LatLng car() {
        // Index 1 relies on the car being added after the line.
        return ((Marker) map.getOverlays().get(1)).getPosition();
    }
}
