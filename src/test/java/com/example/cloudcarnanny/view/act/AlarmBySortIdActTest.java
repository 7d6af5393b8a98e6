/*
 * Each test logs in as the demo account, saves the chosen customer id through XNGlobal, and builds
 * AlarmBySortIdAct. Its list holds a header row and a footer row besides the alarms, so the count
 * is always the number of alarms plus 2. The first test grows the tree's alarms to 12, checks the
 * first page of 10, pages on by scrolling to the end until the footer reports that all are loaded,
 * opens one alarm on the map, and checks that resuming and pulling down reload the first page. The
 * second test uses a customer with no alarms, for which the footer shows the empty text.
 */
package com.example.cloudcarnanny.view.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.BaiduMap.entity.MarkerDataEntity;
import com.example.ZhongxingLib.entity.AlarmBySortId;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.StandIns;
import com.example.cloudcarnanny.utils.XNGlobal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** the alarms of the customer chosen in the tree (and its sub-customers), newest first, in pages of 10. */
@RunWith(RobolectricTestRunner.class)
public class AlarmBySortIdActTest {

    @Rule public StandIns standIns = new StandIns();

    private ActivityController<AlarmBySortIdAct> open(String customerId) {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // a finger on the screen
        // Login and customer id are saved before setup(), so the activity's first request already
        // carries the session and the customer.
        standIns.logIn("demo");
        XNGlobal.setId(RuntimeEnvironment.getApplication(), customerId);
        return Robolectric.buildActivity(AlarmBySortIdAct.class).setup();
    }

    /**
     * Asks the adapter for a fresh row view instead of reading the child on screen, so rows that
     * are scrolled off can still be read; position 0 is the header.
     */
    private static String row(ListView list, int position, int id) {
        View v = list.getAdapter().getView(position, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Selects the last position, the footer, waits until it is laid out, and then tells the list's
     * own scroll listener that scrolling has stopped, as a finished fling would; that idle state
     * is what requests the next page.
     */
    private static void scrollToEnd(ListView list) throws InterruptedException {
        list.setSelection(list.getCount() - 1);
        StandIns.waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void pagesOpensAnAlarmAndRefreshes() throws Exception {
        // the demo enterprise's tree has 6 seeded alarms; Taxi 04 (of sub-sub-customer 111) raises 6 more now
        for (int i = 0; i < 6; i++) standIns.platform.raiseAlarm("868120300000004", "9");
        ActivityController<AlarmBySortIdAct> controller = open("1");
        AlarmBySortIdAct act = controller.get();
        ListView list = (ListView) act.findViewById(R.id.ptplv_alarm_list);
        TextView foot = (TextView) act.findViewById(R.id.listview_foot_more);
        // 12 = header, the 10 newest of the 12 alarms, and footer.
        StandIns.waitFor(() -> list.getCount() == 12); // head, 10 alarms, foot
        assertEquals("Taxi 04", row(list, 1, R.id.tv_nickname));
        assertEquals(act.getString(R.string.ty_zhendong), row(list, 1, R.id.tv_alarm_type));
        assertEquals("拆卸报警", row(list, 9, R.id.tv_alarm_type)); // 5010, type 38 has no string: its remark
        assertEquals(act.getString(R.string.load_more), foot.getText().toString());

        // scrolled to the end: the alarms older than the last one follow, then nothing more
        scrollToEnd(list);
        // The second page holds the 2 remaining alarms, so 12 + 2 = 14; position 12 is the twelfth
        // and oldest alarm, after the header and 11 newer ones.
        StandIns.waitFor(() -> list.getCount() == 14);
        assertEquals("5004", ((AlarmBySortId) list.getItemAtPosition(12)).getId());
        scrollToEnd(list);
        // A third request finds nothing older than the last alarm, and the footer changes to
        // load_full instead of adding rows.
        StandIns.waitFor(() -> foot.getText().toString().equals(act.getString(R.string.load_full)));

        // the speeding of Truck 01 opens on the map
        list.performItemClick(null, 7, list.getItemIdAtPosition(7));
        // Read without waiting, because the item click starts AlarmLocAct on the spot.
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(AlarmLocAct.class.getName(), next.getComponent().getClassName());
        MarkerDataEntity marker = (MarkerDataEntity) next.getSerializableExtra("markerDataEntity");
        assertEquals("Truck 01", marker.getUser_name());
        // The description joins the alarm type's string, a space, and the speed with its unit.
        assertEquals(act.getString(R.string.ty_gaosu) + " 112.0km/h", marker.getMotionDescription());

        // back from the map the first page is loaded afresh; an alarm raised meanwhile shows after a pull
        controller.pause().resume();
        StandIns.waitFor(() -> list.getCount() == 12 && list.getFirstVisiblePosition() == 0);
        // Raised after that reload, so only the pull-to-refresh can bring it into the list.
        standIns.platform.raiseAlarm("868120300000002", "5");
        long t = SystemClock.uptimeMillis();
        // DOWN near the top, a MOVE 790 px down, and UP there form one pull-down drag, all sharing
        // downTime t and 100 ms apart.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 800, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 800, 0));
        StandIns.waitFor(() -> "Truck 02".equals(row(list, 1, R.id.tv_nickname)));
        // Still 12: the refresh replaces the first page instead of appending, so the new Truck 02
        // alarm takes row 1 and the list keeps 10 alarms between header and footer.
        assertEquals(12, list.getCount());
    }

    @Test
    public void customerWithoutAlarmsShowsNoData() throws Exception {
        AlarmBySortIdAct act = open("111").get();
        TextView foot = (TextView) act.findViewById(R.id.listview_foot_more);
        // With no alarms at all the footer shows load_empty instead of load_more.
        StandIns.waitFor(() -> foot.getText().toString().equals(act.getString(R.string.load_empty)));
        // 2 = header and footer, with no alarm rows.
        assertEquals(2, ((ListView) act.findViewById(R.id.ptplv_alarm_list)).getCount());
    }
}
