package com.example.cloudcarnanny.view.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.ZhongxingLib.bean.Node;
import com.example.ZhongxingLib.entity.CarInfo;
import com.example.ZhongxingLib.entity.User;
import com.example.ZhongxingLib.utils.LoginUtils;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.utils.XNGlobal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import standin.PlatformServer;

/**
 * The customer tree and the car list of CarTreeListAct, against the platform stand-in
 * (customer demo(1) with North Branch(11) > North Taxi Team(111), and South Branch(12); demo's cars renamed).
 */
@RunWith(RobolectricTestRunner.class)
public class CarTreeListActTest {

    private PlatformServer platform;
    private CarTreeListAct act;

    @Before
    public void setUp() throws Exception {
        platform = PlatformServer.start(0, null);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + platform.port());
        platform.state.sessions.put("mds1", "1");
        platform.state.device("868120300000001").fullName = "张三的车";
        platform.state.device("868120300000002").fullName = "李四的车";
        platform.state.device("868120300000003").fullName = "8号车";
        platform.state.device("868120300000003").custId = "1";
        Context context = RuntimeEnvironment.getApplication();
        User user = new User();
        user.setUserId("1");
        user.setUserName("demo");
        user.setServiceUrl("http://api.service.example/");
        user.setMds("mds1");
        LoginUtils.saveLogin(context, user);
        XNGlobal.setId(context, "1");
        CarTreeListAct.initData();
        act = Robolectric.buildActivity(CarTreeListAct.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // the requests still running (each tree click reloads the car list) come back first
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        platform.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void click(ListView tree, int position) {
        tree.performItemClick(tree.getAdapter().getView(position, null, tree), position, position);
    }

    private static String names(ListAdapter rows) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            names.append(i == 0 ? "" : ", ").append(((Node) rows.getItem(i)).getName());
        }
        return names.toString();
    }

    @Test
    public void treeExpandsLoadingSubCustomersOnceAndCollapses() throws Exception {
        final ListView tree = (ListView) act.findViewById(R.id.id_tree);
        waitFor(() -> tree.getAdapter().getCount() == 3);
        assertEquals("demo, North Branch, South Branch", names(tree.getAdapter()));

        click(tree, 1);
        waitFor(() -> tree.getAdapter().getCount() == 4);
        assertEquals("demo, North Branch, North Taxi Team, South Branch", names(tree.getAdapter()));

        click(tree, 2); // no sub-customers: nothing opens
        assertEquals("demo, North Branch, North Taxi Team, South Branch", names(tree.getAdapter()));
        click(tree, 0);
        assertEquals("demo", names(tree.getAdapter()));
        click(tree, 0);
        assertEquals("demo, North Branch, South Branch", names(tree.getAdapter()));
        click(tree, 1);
        assertEquals("demo, North Branch, North Taxi Team, South Branch", names(tree.getAdapter()));
    }

    private String cars() {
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
        waitFor(() -> cars().equals("[# 8号车, L 李四的车, Z 张三的车]"));
        assertEquals("[# 8号车, L 李四的车, Z 张三的车]", cars());
        EditText filter = (EditText) act.findViewById(R.id.filter_edit);
        filter.setText("zhang");
        assertEquals("[Z 张三的车]", cars());
        filter.setText("四");
        assertEquals("[L 李四的车]", cars());
        filter.setText("wang");
        assertEquals("[]", cars());
        filter.setText("");
        assertEquals("[# 8号车, L 李四的车, Z 张三的车]", cars());
    }
}
