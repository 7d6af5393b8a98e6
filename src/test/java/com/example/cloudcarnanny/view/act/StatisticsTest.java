/*
 * Opens each statistic of DataAnalysisAct by its title string, follows the intent the menu starts,
 * and checks the opened screen against the seeded platform data. The checks cover rows with car,
 * contact, reverse-geocoded address and a call button; a no-data view; alarm lists filtered by day
 * span and kind; and a mileage chart per car. Before each test the demo session is set and
 * XNGlobal's customer id is "1"; one test switches it to "12". The drive helper replaces car
 * tracks so that mileage follows from known distances.
 */
package com.example.cloudcarnanny.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.ZhongxingLib.timepicker.view.WheelView;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.StandIns;
import com.example.cloudcarnanny.entity.DataAnalysis;
import com.example.cloudcarnanny.utils.XNGlobal;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

import standin.PlatformState;

/**
 * the statistics of DataAnalysisAct list the current customer's cars (demo, id 1, with its sub-customers)
 * with the reverse-geocoded address, the contact and a call button.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Rule public StandIns standIns = new StandIns();
    /**
     * Application context that XNGlobal.setId writes the customer id into.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        standIns.logIn("demo");
        // The statistics screens query by this customer id, which also covers the customer's
        // sub-customers.
        XNGlobal.setId(app, "1");
    }

    @Test
    public void offlineCarsWithAddressAndCall() throws Exception {
        Activity act = open(R.string.str_offline_total);
        ListView list = (ListView) act.findViewById(R.id.lv_offline_stop);
        // Waiting for the address too matters, because reverse geocoding fills it in after the row
        // appears.
        waitForRows(list, 1);
        View row = list.getChildAt(0);
        assertEquals("Van 03", text(row, R.id.tv_car_num));
        assertEquals("Li Na", text(row, R.id.tv_name));
        assertEquals("广东省深圳市宝安区宝安国际机场", text(row, R.id.tv_alarm_addr));
        // With rows present, the no-data view stays hidden.
        assertEquals(View.GONE, act.findViewById(R.id.ll_no_data).getVisibility());
        row.findViewById(R.id.iv_call_phone).performClick();
        Intent call = shadowOf(act).getNextStartedActivity();
        // The call icon dials the row's contact directly with an ACTION_CALL intent to a tel: URI.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000103", call.getDataString());
    }

    @Test
    public void stoppedCarsWithAddressAndCall() throws Exception {
        Activity act = open(R.string.str_stick_total);
        ListView list = (ListView) act.findViewById(R.id.lv_offline_stop);
        waitForRows(list, 1);
        View row = list.getChildAt(0);
        assertEquals("Truck 02", text(row, R.id.tv_car_num));
        assertEquals("Wang Fang", text(row, R.id.tv_name));
        assertTrue(text(row, R.id.tv_time).startsWith("40分")); // stopped 40 minutes ago
        assertEquals("广东省深圳市罗湖区东门步行街", text(row, R.id.tv_alarm_addr));
        row.findViewById(R.id.iv_call_phone).performClick();
        assertEquals("tel:13900000102", shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void customerWithNothingToListShowsNoData() throws Exception {
        XNGlobal.setId(app, "12"); // demo_south: car 05 online and moving, car 06 disabled
        for (int title : new int[]{R.string.str_offline_total, R.string.str_stick_total}) {
            Activity act = open(title);
            // With nothing to list, the no-data view is the signal to wait for, and the list then
            // stays empty.
            StandIns.waitFor(() -> act.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
            assertEquals(0, ((ListView) act.findViewById(R.id.lv_offline_stop)).getCount());
        }
    }

    @Test
    public void powerCutAlarmsOfOneOrThreeDays() throws Exception {
        standIns.platform.raiseAlarm("868120300000005", "5"); // car 05's second power cut, where its 5005 was
        Activity act = open(R.string.str_poweroff_alarm_total);
        ListView list = (ListView) act.findViewById(R.id.lv_offline_stop);
        waitForRows(list, 2); // one day: that one and alarm 5002 of two hours ago
        // In this data the rows come newest first: the new alarm at index 0, and the two-hour-old
        // one of Truck 02 at index 1.
        assertEquals("Truck 02", text(list.getChildAt(1), R.id.tv_car_num));
        assertEquals("广东省深圳市罗湖区东门步行街", text(list.getChildAt(1), R.id.tv_alarm_addr));

        ((RadioButton) act.findViewById(R.id.rb_other)).setChecked(true); // three days: 5005 of 25 hours ago too
        waitForRows(list, 3); // each of car 05's two rows at one spot gets its address
        View car05 = list.getChildAt(2);
        assertEquals("Car 05", text(car05, R.id.tv_car_num));
        assertEquals("广东省深圳市南山区科技园", text(car05, R.id.tv_alarm_addr));
        car05.findViewById(R.id.iv_call_phone).performClick(); // no contact number: no call
        // No intent was started, so getNextStartedActivity gives null.
        assertNull(shadowOf(act).getNextStartedActivity());
        list.getChildAt(1).findViewById(R.id.iv_call_phone).performClick();
        assertEquals("tel:13900000102", shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void removalAndFenceAlarmsByTheirClassify() throws Exception {
        // Each open builds a fresh DataAnalysisAct menu, so the two lists come from separate
        // screens.
        ListView removal = (ListView) open(R.string.str_fall_off_alarm_total).findViewById(R.id.lv_offline_stop);
        waitForRows(removal, 1); // 38: 5010 of Van 03 ten hours ago (5004 is two days old)
        assertEquals("Van 03", text(removal.getChildAt(0), R.id.tv_car_num));
        ListView fence = (ListView) open(R.string.str_defence_alarm_total).findViewById(R.id.lv_offline_stop);
        waitForRows(fence, 1); // 3: 5003 of Van 03
        assertEquals("广东省深圳市宝安区宝安国际机场", text(fence.getChildAt(0), R.id.tv_alarm_addr));
    }

    @Test
    public void mileageOfEachCarForTheChosenDay() throws Exception {
        // Midnight of today, with seconds left as they are; the drive a minute later stays within
        // today.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        // Noon of a fixed past day, far from either day boundary.
        long march15 = new GregorianCalendar(2024, Calendar.MARCH, 15, 12, 0).getTimeInMillis();
        // Clearing every track leaves only the three drives below, so each car's mileage is known.
        for (PlatformState.Device d : standIns.platform.state.devices) d.track.clear();
        // 0.01 degrees of latitude is about 1.11 km, as asserted for Truck 02; 0.02 degrees gives
        // the 2.22 km of Truck 01.
        drive("868120300000002", today.getTimeInMillis() + 60000, 0.01);
        drive("868120300000001", march15, 0.02);
        drive("868120300000002", march15, 0.01);

        Activity act = open(R.string.str_mile_total);
        TextView day = (TextView) act.findViewById(R.id.tv_chart_time);
        LinearLayout chart = (LinearLayout) act.findViewById(R.id.test);
        StandIns.waitFor(() -> chart.getChildCount() > 0);
        // Calendar.MONTH counts from zero, hence the +1; the expected text has no zero padding.
        assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DATE), day.getText().toString());
        // The chart holds two children per car, name then bar, which carText and barWidth index as
        // 2*car and 2*car+1.
        assertEquals(12, chart.getChildCount()); // name and bar of the six cars of demo and its sub-customers
        assertTrue(carText(chart, 1).startsWith("Truck 02  1.11"));
        assertEquals(0, barWidth(chart, 0)); // Truck 01 did not drive today
        assertTrue(barWidth(chart, 1) > 0);

        // the date picker: 2024-03-15, when Truck 01 drove twice as far as Truck 02
        act.findViewById(R.id.btn_save).performClick();
        // The year wheel's index is the year minus 1990, so 2024 is index 34. The month and day
        // wheels start at zero, so 2 is the third month and 14 the fifteenth day.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(2024 - 1990);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(2);
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(14);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIns.waitFor(() -> day.getText().toString().equals("2024-03-15"));
        assertTrue(carText(chart, 0).startsWith("Truck 01  2.22"));
        // Truck 01 drove 0.02 degrees against 0.01, so its bar is twice as wide, allowing one
        // pixel for rounding.
        assertEquals(barWidth(chart, 0), 2 * barWidth(chart, 1), 1);
    }

    /** the car's track on the platform: two points lat degrees apart, a minute after the time */
    private void drive(String macid, long time, double lat) {
        // Appends two points: one at the car's stored position and one lat degrees north of it a
        // minute later. The car's own position is left unchanged.
        PlatformState.Device d = standIns.platform.state.device(macid);
        d.track.add(new double[]{d.lng, d.lat, time, 40, 0});
        d.track.add(new double[]{d.lng, d.lat + lat, time + 60000, 40, 0});
    }

    private static String carText(LinearLayout chart, int car) {
        return ((TextView) chart.getChildAt(2 * car)).getText().toString();
    }

    private static int barWidth(LinearLayout chart, int car) {
        return chart.getChildAt(2 * car + 1).getLayoutParams().width;
    }

    /** DataAnalysisAct: taps the statistic with this title and opens the screen it starts */
    private Activity open(int title) throws ClassNotFoundException {
        DataAnalysisAct menu = Robolectric.buildActivity(DataAnalysisAct.class).setup().get();
        ListView items = (ListView) menu.findViewById(R.id.listView_dataanalysis);
        for (int i = 0; i < items.getCount(); i++) {
            // Clicks every menu item whose resourse equals the title; if none matches, no intent
            // is started and the next step fails.
            if (((DataAnalysis) items.getItemAtPosition(i)).resourse == title) items.performItemClick(null, i, i);
        }
        Intent next = shadowOf(menu).getNextStartedActivity();
        // The target class is loaded by the intent's component name and built with the intent
        // itself, so its extras reach the screen.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /** waits until the list shows this many rows, each with its address */
    private static void waitForRows(ListView list, int rows) throws InterruptedException {
        StandIns.waitFor(() -> {
            // getCount is the adapter's size, while getChildCount counts laid-out views; both must
            // match so getChildAt can reach every row.
            if (list.getCount() != rows || list.getChildCount() != rows) return false;
            // An empty address means reverse geocoding has not yet answered for that row.
            for (int i = 0; i < rows; i++) if (text(list.getChildAt(i), R.id.tv_alarm_addr).isEmpty()) return false;
            return true;
        });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
