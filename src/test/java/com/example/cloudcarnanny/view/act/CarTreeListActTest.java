/*
 * Checks the customer tree and car list of CarTreeListAct, with the platform state seeded here and
 * the user logged in as demo. Each test builds the screen, waits for the platform's answers with
 * StandIns.waitFor, and then drives it through the tree rows, the online/offline radio buttons,
 * the filter box or a tap on a car. Small helpers read what the user would see: names() reads the
 * tree rows, cars() reads the car list, and pick() taps one car by its name. tearDown drains the
 * main looper so that answers still on their way are handled before the next test starts.
 */
package com.example.cloudcarnanny.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.example.ZhongxingLib.bean.Node;
import com.example.ZhongxingLib.entity.CarInfo;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.StandIns;
import com.example.cloudcarnanny.utils.XNGlobal;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.PlatformState;

/**
 * the customer tree and the car list of CarTreeListAct, against the platform stand-in
 * (customer demo(1) with North Branch(11) > North Taxi Team(111), and South Branch(12); demo's cars renamed).
 */
@RunWith(RobolectricTestRunner.class)
public class CarTreeListActTest {

    /**
     * The rule brings up the platform the app talks to; its state can be edited before a screen
     * asks for it.
     */
    @Rule public StandIns standIns = new StandIns();
    private CarTreeListAct act;

    @Before
    public void setUp() throws Exception {
        // The names are set before any screen loads, so the sort letters and filters below work on
        // these Chinese and digit-led names.
        PlatformState state = standIns.platform.state;
        state.device("868120300000001").fullName = "张三的车";
        state.device("868120300000002").fullName = "李四的车";
        state.device("868120300000003").fullName = "8号车";
        // Moving this device under customer 1 (demo) puts it in demo's own car list, with the two
        // renamed cars.
        state.device("868120300000003").custId = "1";
        standIns.logIn("demo");
        XNGlobal.setId(RuntimeEnvironment.getApplication(), "1");
        // initData runs last, once the login and the customer id are in place.
        CarTreeListAct.initData();
    }

    @After
    public void tearDown() throws Exception {
        // the requests still running (each tree click reloads the car list) come back first
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of 50 ms give about one second for the replies to tree clicks to reach
            // the main looper and be handled there.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** the job: from the map, South Branch's cars in the list; Car 05 picked is centred and popped on the map */
    @Test
    public void carPickedInACustomerIsCentredAndPoppedOnTheMap() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapView mapView = (MapView) main.findViewById(R.id.main_mv);
        BaiduMap map = mapView.getMap();
        // Waiting for three car markers means MainActivity has finished loading before its
        // car-list icon is tapped.
        StandIns.waitFor(() -> MainActivityTest.cars(map).size() == 3);
        main.findViewById(R.id.iv_car_list).performClick();
        // The intent MainActivity started is replayed, so CarTreeListAct gets the same extras it
        // would on a device.
        act = Robolectric.buildActivity(CarTreeListAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
        final ListView tree = (ListView) act.findViewById(R.id.id_tree);
        StandIns.waitFor(() -> tree.getAdapter().getCount() == 3);

        // Row 2 of the three-row tree (demo, North Branch, South Branch) is South Branch, and
        // clicking it reloads the car list for that customer.
        click(tree, 2);
        StandIns.waitFor(() -> cars().equals("[C Car 05, C Car 06]"));
        pick("Car 05");
        // Picking a usable car closes the list and hands control back to the map.
        assertTrue(act.isFinishing());
        StandIns.waitFor(() -> MainActivityTest.cars(map).equals(Arrays.asList("Car 05")) && MainActivityTest.texts(mapView).contains("Car 05"));
        // The map is centred on the picked car; a delta of 0 needs an exact match with the
        // platform's latitude.
        assertEquals(22.5431, map.getMapStatus().target.latitude, 0);
        assertEquals("868120300000005", XNGlobal.getMacId(main));
    }

    @Test
    public void carsAreFilteredOnlineOrOfflineAndAnExpiredOrDisabledCarIsNotPicked() throws Exception {
        // Setting expireTime one second in the past makes the device already expired when the list
        // loads.
        standIns.platform.state.device("868120300000002").expireTime = System.currentTimeMillis() - 1000;
        standIns.platform.state.device("868120300000003").enabled = false;
        act = Robolectric.buildActivity(CarTreeListAct.class).setup().get();
        // All three of demo's cars stay in the list, including the expired and the disabled one;
        // they are refused only when picked.
        StandIns.waitFor(() -> cars().equals("[# 8号车, L 李四的车, Z 张三的车]"));
        RadioButton online = (RadioButton) act.findViewById(R.id.rb_on);
        RadioButton offline = (RadioButton) act.findViewById(R.id.rb_off);
        // The radio labels carry counts: two cars online and one offline, which matches the split
        // that the two filters show below.
        assertEquals(act.getString(R.string.str_online) + "(2)", online.getText().toString());
        assertEquals(act.getString(R.string.str_offline) + "(1)", offline.getText().toString());
        online.performClick();
        assertEquals("[L 李四的车, Z 张三的车]", cars());
        offline.performClick();
        assertEquals("[# 8号车]", cars());

        act.findViewById(R.id.rb_all).performClick();
        // Going back to "all" first puts both refused cars in the list again so that pick() can
        // find them.
        pick("李四的车");
        assertEquals(act.getString(R.string.str_expired), ShadowToast.getTextOfLatestToast());
        pick("8号车");
        assertEquals(act.getString(R.string.str_isNotEnabled), ShadowToast.getTextOfLatestToast());
        // Neither refused pick closes the screen.
        assertFalse(act.isFinishing());
    }

    /** taps the car in the list */
    private void pick(String name) {
        ExpandableListView list = (ExpandableListView) act.findViewById(R.id.listView_select_car);
        ExpandableListAdapter cars = list.getExpandableListAdapter();
        // The loop walks every group and child and stops at the first car whose user name matches;
        // an unknown name taps nothing.
        for (int g = 0; g < cars.getGroupCount(); g++) {
            for (int c = 0; c < cars.getChildrenCount(g); c++) {
                if (((CarInfo) cars.getChild(g, c)).getUser_name().equals(name)) {
                    // The group is expanded before its flat position is taken, because the child
                    // of a collapsed group has no row in the flat list.
                    list.expandGroup(g);
                    list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    return;
                }
            }
        }
    }

    private void click(ListView tree, int position) {
        // A real row view is made through the adapter so that the item-click listener gets a view,
        // as it would on a device; the position is also passed as the id.
        tree.performItemClick(tree.getAdapter().getView(position, null, tree), position, position);
    }

    /**
     * Joins the Node names of all rows with ", ", for example "demo, North Branch, South Branch".
     */
    private static String names(ListAdapter rows) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            names.append(i == 0 ? "" : ", ").append(((Node) rows.getItem(i)).getName());
        }
        return names.toString();
    }

    @Test
    public void treeExpandsLoadingSubCustomersOnceAndCollapses() throws Exception {
        act = Robolectric.buildActivity(CarTreeListAct.class).setup().get();
        final ListView tree = (ListView) act.findViewById(R.id.id_tree);
        StandIns.waitFor(() -> tree.getAdapter().getCount() == 3);
        assertEquals("demo, North Branch, South Branch", names(tree.getAdapter()));

        // North Branch's sub-customers come from the platform, so the fourth row appears only
        // after its reply.
        click(tree, 1);
        StandIns.waitFor(() -> tree.getAdapter().getCount() == 4);
        assertEquals("demo, North Branch, North Taxi Team, South Branch", names(tree.getAdapter()));

        click(tree, 2); // no sub-customers: nothing opens
        assertEquals("demo, North Branch, North Taxi Team, South Branch", names(tree.getAdapter()));
        // Clicking the root collapses the whole tree down to its own row.
        click(tree, 0);
        assertEquals("demo", names(tree.getAdapter()));
        // Opened again, demo shows only its direct children; North Branch comes back collapsed.
        click(tree, 0);
        assertEquals("demo, North Branch, South Branch", names(tree.getAdapter()));
        // No wait is needed here: North Taxi Team shows at once, so the sub-customers loaded the
        // first time are reused.
        click(tree, 1);
        assertEquals("demo, North Branch, North Taxi Team, South Branch", names(tree.getAdapter()));
    }

    private String cars() {
        // Each entry is "sort letter, space, user name", and the list is sorted so that the group
        // order of the adapter does not matter.
        ExpandableListAdapter list = ((ExpandableListView) act.findViewById(R.id.listView_select_car)).getExpandableListAdapter();
        List<String> cars = new ArrayList<String>();
        for (int g = 0; g < list.getGroupCount(); g++) {
            for (int c = 0; c < list.getChildrenCount(g); c++) {
                CarInfo car = (CarInfo) list.getChild(g, c);
                cars.add(car.getSortLetters() + " " + car.getUser_name());
            }
        }
        Collections.sort(cars);
        return cars.toString();
    }

    @Test
    public void carsGetPinyinSortLettersAndAreFilteredByNameOrPinyin() throws Exception {
        act = Robolectric.buildActivity(CarTreeListAct.class).setup().get();
        StandIns.waitFor(() -> cars().equals("[# 8号车, L 李四的车, Z 张三的车]"));
        assertEquals("[# 8号车, L 李四的车, Z 张三的车]", cars());
        EditText filter = (EditText) act.findViewById(R.id.filter_edit);
        // A pinyin spelling matches the Chinese name: "zhang" finds 张三的车 under letter Z.
        filter.setText("zhang");
        assertEquals("[Z 张三的车]", cars());
        // A Chinese character is matched directly in the name.
        filter.setText("四");
        assertEquals("[L 李四的车]", cars());
        filter.setText("wang");
        assertEquals("[]", cars());
        // Clearing the filter brings all three cars back.
        filter.setText("");
        assertEquals("[# 8号车, L 李四的车, Z 张三的车]", cars());
    }
}
