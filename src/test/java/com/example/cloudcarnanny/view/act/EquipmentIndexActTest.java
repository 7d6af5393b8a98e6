/*
 * Checks the device home, EquipmentIndexAct, of the cloud account's car and E-Bike: the voltage,
 * time in service and expected life of the car, the battery level of the E-Bike, which values turn
 * red, and where the function grid and the menu button lead. home() opens the screen with an
 * Equipment extra holding the mac id and battery type. shown() waits until a field is visible and
 * filled, and red() tests its background colour. Values are changed on the platform device before
 * each opening, so every fresh home() shows them.
 */
package com.example.cloudcarnanny.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ZhongxingLib.entity.cloudcarnanny.Equipment;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.StandIns;
import com.example.cloudcarnanny.utils.XNGlobal;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.PlatformState;

/** the device home of the cloud account's car (supply voltage) and E-Bike (battery), and its function grid. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentIndexActTest {

    @Rule public StandIns standIns = new StandIns();

    private PlatformState.Device car, bike;

    @Before
    public void logIn() {
        standIns.logIn("13800138000");
        car = standIns.platform.state.device("868120300000011");
        bike = standIns.platform.state.device("868120300000012");
    }

    /** the device home as InfoFrag opens it for the device */
    private static EquipmentIndexAct home(String macId, String betteryVType) {
        // The mac id is stored as well as passed in the Equipment extra, as InfoFrag does.
        XNGlobal.setMacId(RuntimeEnvironment.getApplication(), macId);
        Equipment equipment = new Equipment();
        equipment.macId = macId;
        // The battery type chooses the layout: "1" for the car's supply voltage, "0" for the
        // E-Bike's battery.
        equipment.equipmentBetteryVType = betteryVType;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquipmentIndexAct.class).putExtra("equipment", equipment);
        return Robolectric.buildActivity(EquipmentIndexAct.class, intent).setup().get();
    }

    private static TextView shown(Activity act, int id) throws InterruptedException {
        final TextView view = (TextView) act.findViewById(id);
        // The field must be shown and non-empty, because the screen hides one of its layouts and
        // fills values only after the platform replies.
        StandIns.waitFor(() -> view.isShown() && view.getText().length() > 0);
        return view;
    }

    private static boolean red(TextView view) {
        // Only a plain ColorDrawable background whose colour equals R.color.red counts as red.
        return view.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) view.getBackground()).getColor() == view.getContext().getColor(R.color.red);
    }

    @Test
    public void carHomeShowsSupplyVoltageServiceTimeAndRemainingLife() throws Exception {
        CarLocAct list = Robolectric.buildActivity(CarLocAct.class).setup().get();
        final ListView devices = (ListView) list.findViewById(R.id.lv_equipment_list);
        StandIns.waitFor(() -> devices.getAdapter().getCount() == 2);
        // Row 0 of the two devices is My Car; the click starts the device home, and that intent is
        // replayed below.
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0); // My Car, in use for 200 days
        Intent next = shadowOf(list).getNextStartedActivity();
        EquipmentIndexAct home = Robolectric.buildActivity(EquipmentIndexAct.class, next).setup().get();

        TextView volts = shown(home, R.id.tv_cars_v);
        assertEquals("电池电压\n12.5V", volts.getText().toString());
        assertEquals("使用时间 200天", ((TextView) home.findViewById(R.id.tv_cars_time)).getText().toString());
        TextView life = (TextView) home.findViewById(R.id.tv_cars_remnantlife);
        // With the three-year life noted below, 200 days in use leaves 82% of the life.
        assertEquals("预计寿命 82%", life.getText().toString());
        // The E-Bike layout stays hidden on a car's home.
        assertEquals(View.GONE, home.findViewById(R.id.ll_ecars).getVisibility());
        assertFalse(red(volts) || red(life));
    }

    @Test
    public void voltageOutside11_8To15AndLifeBelow10AreRed() throws Exception {
        List<String> redOnes = new ArrayList<String>();
        for (String volts : new String[]{"11.7", "11.8", "15", "15.1"}) {
            // The voltage under test is the fifth comma-separated field of the status string.
            car.statenumber = "22000,40,0,0," + volts + ",12.7,10,30,0,0,0,0,0,0,20,0";
            if (red(shown(home(car.macid, "1"), R.id.tv_cars_v))) redOnes.add(volts);
        }
        // 11.8 and 15 are not red, so both bounds of the range are inclusive.
        assertEquals(Arrays.asList("11.7", "15.1"), redOnes);

        // 1000 days of 86 400 000 ms; out of a three-year life that leaves 9%, which is below 10
        // and red.
        car.activeTime = System.currentTimeMillis() - 1000L * 86400000L; // 1000 days of a 3-year life
        TextView life = shown(home(car.macid, "1"), R.id.tv_cars_remnantlife);
        assertEquals("预计寿命 9%", life.getText().toString());
        assertTrue(red(life));

        // The extra minute keeps the elapsed time past five full hours, so the text shows 05
        // hours, padded to two digits.
        car.activeTime = System.currentTimeMillis() - 5 * 3600000L - 60000L; // in use for 5 hours: shown in hours
        assertEquals("使用时间 05小时", shown(home(car.macid, "1"), R.id.tv_cars_time).getText().toString());
    }

    @Test
    public void eBikeHomeShowsBatteryPercentRedBelow10() throws Exception {
        TextView battery = shown(home(bike.macid, "0"), R.id.tv_ecars_bettery);
        assertEquals("电池电量 76%", battery.getText().toString());
        assertFalse(red(battery));

        bike.electric = "9";
        // An electric level of 9 is below 10, so the battery field turns red.
        battery = shown(home(bike.macid, "0"), R.id.tv_ecars_bettery);
        assertEquals("电池电量 9%", battery.getText().toString());
        assertTrue(red(battery));
    }

    @Test
    public void functionGridOpensEachScreenAndTheMenuTheBasicData() throws Exception {
        EquipmentIndexAct home = home(car.macid, "1");
        ViewGroup grid = (ViewGroup) home.findViewById(R.id.draggable_grid_view_pager);
        List<String> opened = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // The grid handles raw touch events, so each cell is tapped at its centre with a down
            // and an up event, not with performClick.
            tap(grid, cell.getLeft() + cell.getWidth() / 2, cell.getTop() + cell.getHeight() / 2);
            // Each tap should start exactly one activity; its short class name is recorded in grid
            // order.
            opened.add(shadowOf(home).getNextStartedActivity().getComponent().getShortClassName());
        }
        assertEquals(Arrays.asList(".view.act.TrackFragAct", ".view.act.PlayBackAct", ".view.act.DefenceCtrlAct",
                ".view.act.AlarmCenterAct", ".view.act.DefenceSettingAct", ".view.act.CloudCarCommunityAct"), opened);

        // The menu button shares the btn_save id and opens the basic data form.
        home.findViewById(R.id.btn_save).performClick();
        assertEquals(EditBasicDataAct.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down event, short enough to count as a tap on the
        // grid and not a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
