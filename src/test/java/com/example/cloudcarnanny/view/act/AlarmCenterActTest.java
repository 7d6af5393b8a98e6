/*
 * Logs in as a phone-number account, chooses one car, and seeds the platform with 21 extra power
 * cuts (type 5) and 100 vibrations (type 9) before building AlarmCenterAct. The badges are read
 * from the group rows, and when a group is expanded its single child row, holding the alarm list
 * and a "load more" button, sits just below it. The test then pages the power cuts, opens one on
 * the map, swipes one away, clears the type with the group's delete button, and finally expands
 * the vibrations before their list has been fetched. The platform's alarm list is counted
 * directly, so each handling step is checked on the server side as well as on screen.
 */
package com.example.cloudcarnanny.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.BaiduMap.entity.MarkerDataEntity;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.StandIns;
import com.example.cloudcarnanny.utils.XNGlobal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformState;

/** the alarm centre of the chosen car, one group per alarm type of PushTip.xml (5, 6, 8, 9, 10, 21, 26). */
@RunWith(RobolectricTestRunner.class)
public class AlarmCenterActTest {

    /**
     * The macid of the chosen car; it selects the car in XNGlobal and filters the platform's
     * alarms in powerCuts.
     */
    private static final String CAR = "868120300000011";

    @Rule public StandIns standIns = new StandIns();

    /**
     * getChildAt counts rows on screen, so flat positions equal indices only while the list is not
     * scrolled; a hidden tip container reads as "".
     */
    private static String badge(ExpandableListView groups, int flatPosition) {
        View v = groups.getChildAt(flatPosition);
        return v.findViewById(R.id.container_tip).getVisibility() == View.VISIBLE
                ? ((TextView) v.findViewById(R.id.tv_alem_tip)).getText().toString() : "";
    }

    /**
     * With group 0 expanded, its one child row is the second row on screen, at flat position 1.
     */
    private static ListView items(ExpandableListView groups) {
        return (ListView) groups.getChildAt(1).findViewById(R.id.SwipeDismissListView_child_alerm_center);
    }

    /**
     * DOWN, a MOVE a quarter of the way, a MOVE the whole way and UP, all at the same y, sharing
     * downTime t and 50 ms apart, so the view sees one horizontal drag.
     */
    private static void swipe(View v, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX * 3 + toX) / 4, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /**
     * Counts in the platform's own state, so it shows whether a handled alarm was really removed
     * there.
     */
    private long powerCuts() {
        return standIns.platform.state.alarms.stream().filter(a -> a.macid.equals(CAR) && a.classify == 5).count();
    }

    @Test
    public void countsPagesHandlesAndClearsAType() throws Exception {
        standIns.logIn("13800138000");
        XNGlobal.setMacId(RuntimeEnvironment.getApplication(), CAR);
        // My Car has one seeded power cut (5), vibration (9) and move (10); it cuts the power 21 times more, and shook 100 times
        for (int i = 0; i < 21; i++) {
            standIns.platform.raiseAlarm(CAR, "5");
            Thread.sleep(2); // pages continue before the last one's time
        }
        for (int i = 0; i < 100; i++) {
            // Added straight to the platform state instead of raised; the ids run from "900" to
            // "9099" and no two are equal.
            PlatformState.Alarm a = new PlatformState.Alarm();
            a.id = "90" + i;
            a.macid = CAR;
            a.classify = 9;
            standIns.platform.state.alarms.add(a);
        }

        AlarmCenterAct act = Robolectric.buildActivity(AlarmCenterAct.class).setup().get();
        ExpandableListView groups = (ExpandableListView) act.findViewById(R.id.expandLv_act_aler_center);
        // Groups follow the type order 5, 6, 8, 9, 10: 22 = 1 seeded + 21 raised power cuts; type
        // 6 has none; type 9 has 101, capped as "99+"; type 10 has its one seeded alarm.
        StandIns.waitFor(() -> badge(groups, 0).equals("22"));
        assertEquals("", badge(groups, 1));
        assertEquals("99+", badge(groups, 3));
        assertEquals("1", badge(groups, 4));

        // the power cuts open in pages of 10
        groups.performItemClick(groups.getChildAt(0), 0, 0);
        // More than 7 rows means the child row has been laid out below group 0, and its list holds
        // the first page of 10.
        StandIns.waitFor(() -> groups.isGroupExpanded(0) && groups.getChildCount() > 7 && items(groups).getCount() == 10);
        // The loop runs twice, for 20 and 22; the second request returns only the 2 power cuts
        // left of 22.
        for (int page = 20; page <= 22; page += 2) {
            groups.getChildAt(1).findViewById(R.id.load_more).performClick();
            final int count = page;
            StandIns.waitFor(() -> items(groups).getCount() == count);
        }
        // Once all 22 are shown the "load more" button is hidden.
        assertEquals(View.GONE, groups.getChildAt(1).findViewById(R.id.load_more).getVisibility());

        // one opens on the map
        ListView items = items(groups);
        // Position 0 is the newest power cut.
        items.performItemClick(items.getChildAt(0), 0, 0);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(AlarmLocAct.class.getName(), next.getComponent().getClassName());
        MarkerDataEntity marker = (MarkerDataEntity) next.getSerializableExtra("markerDataEntity");
        assertEquals("My Car", marker.getUser_name());
        // For a power cut the description is the type's string alone, with no speed.
        assertEquals(act.getString(R.string.ty_duandian), marker.getMotionDescription());

        // swiped away it is handled: gone from the platform, the list and the count
        swipe(items, 10, 310, items.getChildAt(0).getHeight() / 2);
        // Handling removes it on the platform and on screen: 22 becomes 21 in the platform's list,
        // the badge and the child list.
        StandIns.waitFor(() -> powerCuts() == 21 && badge(groups, 0).equals("21") && items(groups).getCount() == 21);

        // the type's delete button, shown by swiping the group left, clears them all
        swipe(groups, 300, 150, groups.getChildAt(0).getHeight() / 2);
        View delete = groups.getChildAt(0).findViewById(R.id.btn_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // With no power cuts left the badge shows "", as for a type that never had any.
        StandIns.waitFor(() -> powerCuts() == 0 && badge(groups, 0).equals("") && items(groups).getCount() == 0);
        assertTrue(groups.getChildAt(1).findViewById(R.id.view_alarm_Empty).getVisibility() == View.VISIBLE);

        // the 100 vibrations open before their list has come (not asked yet): "load more" waits for it
        groups.expandGroup(3);
        StandIns.waitFor(() -> groups.getChildCount() > 5);
        TextView more = (TextView) groups.getChildAt(5).findViewById(R.id.tv_load_more);
        groups.getChildAt(5).findViewById(R.id.load_more).performClick();
        // The text is read right after the click without waiting: the button shows
        // str_loading_more at once, while the list has not come yet.
        assertEquals(act.getString(R.string.str_loading_more), more.getText().toString());
    }
}
