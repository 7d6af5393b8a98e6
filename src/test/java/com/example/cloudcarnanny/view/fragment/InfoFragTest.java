/*
 * Checks InfoFrag on CarLocAct's first tab for a cloud account. The tests cover the device list
 * with name and online status, and the banner pager, which takes the platform's pictures or falls
 * back to pinned drawables when a banner cannot be loaded. They also cover the log-in prompt shown
 * before login, adding a device through AddEquipmentAct, and removing one through the swipe menu's
 * confirm dialog. openAsCloudUser fills the act, list and pinnedBanner fields that the tests then
 * read, and rows renders the adapter's rows as one string for comparison.
 */
package com.example.cloudcarnanny.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.StandIns;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.act.AddEquipmentAct;
import com.example.cloudcarnanny.view.act.CarLocAct;
import com.example.cloudcarnanny.view.act.LoginActCloud;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** the devices of the cloud account 13800138000 on CarLocAct's first tab (InfoFrag): list, banner, add, remove. */
@RunWith(RobolectricTestRunner.class)
public class InfoFragTest {

    @Rule public StandIns standIns = new StandIns();

    private CarLocAct act;
    private ListView list;
    /**
     * The adapter set before the platform answers; a later adapter is told apart by identity.
     */
    private PagerAdapter pinnedBanner;

    /** the account's session, then CarLocAct with its device list loaded (My Car, E-Bike) */
    private void openAsCloudUser() throws InterruptedException {
        standIns.logIn("13800138000");
        // Holding the state's lock while the activity is built keeps the platform from answering
        // the banner request, so the adapter captured here is still the pinned one.
        synchronized (standIns.platform.state) { // the platform answers once the pinned banner is noted
            act = Robolectric.buildActivity(CarLocAct.class).setup().get();
            pinnedBanner = ((ViewPager) act.findViewById(R.id.viewPager_main)).getAdapter();
        }
        list = (ListView) act.findViewById(R.id.lv_equipment_list);
        // The account's two devices must be loaded before any test looks at the list.
        StandIns.waitFor(() -> list.getAdapter().getCount() == 2);
    }

    /** each row's name (plate, else full name) and status */
    public static String rows(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes a fresh row, so the text does not depend on which rows are
            // laid out.
            View row = list.getAdapter().getView(i, null, list);
            s.append(i == 0 ? "" : ", ").append(((TextView) row.findViewById(R.id.tv_product_name)).getText())
                    .append(" ").append(((TextView) row.findViewById(R.id.tv_product_status)).getText());
        }
        return s.toString();
    }

    @Test
    public void devicesWithStatusAndPlateAndTheBanner() throws Exception {
        // Setting heartTime to 0 makes the E-Bike read as offline in the second row's status.
        standIns.platform.state.device("868120300000012").heartTime = 0; // the E-Bike has gone quiet
        openAsCloudUser();
        // The first device shows its plate, the second its full name.
        assertEquals("粤A-C2011 在线, E-Bike 离线", rows(list));
        // The first image entry turns into a URL once the platform's banners replace the pinned
        // ones.
        StandIns.waitFor(() -> XNGlobal.imgStr.get(0).startsWith("http"));
        String one = "http://download.tracker.example/files/banner1.png", two = "http://download.tracker.example/files/banner2.png";
        // Each banner URL appears twice in imgStr, while the indicator keeps one dot per banner.
        assertEquals(Arrays.asList(one, two, one, two), XNGlobal.imgStr);
        assertEquals(2, ((LinearLayout) act.findViewById(R.id.indicator)).getChildCount());
    }

    @Test
    public void bannerThatCannotBeLoadedLeavesThePinnedPictures() throws Exception {
        // A single banner whose picture cannot be fetched.
        standIns.platform.state.banners = Arrays.asList("http://download.tracker.example/files/gone.png");
        openAsCloudUser();
        final ViewPager pager = (ViewPager) act.findViewById(R.id.viewPager_main);
        StandIns.waitFor(() -> pager.getAdapter() != pinnedBanner); // the probe failed and the banner was set again
        String route = "drawable://" + R.drawable.banner_historical_route, control = "drawable://" + R.drawable.banner_security_control,
                place = "drawable://" + R.drawable.banner_vehicle_localization;
        assertEquals(Arrays.asList(route, control, place, route, control, place), XNGlobal.imgStr);
        assertEquals(3, ((LinearLayout) act.findViewById(R.id.indicator)).getChildCount());
    }

    @Test
    public void beforeLoginTheLogInTextShows() throws Exception {
        act = Robolectric.buildActivity(CarLocAct.class).setup().get();
        // Without a session the log-in text shows and the scroll view with the devices is hidden.
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.scrollview).getVisibility());
        act.findViewById(R.id.iv_add_equipment).performClick();
        assertEquals(LoginActCloud.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addADevice() throws Exception {
        openAsCloudUser();
        act.findViewById(R.id.iv_add_equipment).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(AddEquipmentAct.class.getName(), next.getComponent().getClassName());
        // Built with the started intent, so any extras CarLocAct put in it reach the screen.
        final AddEquipmentAct add = Robolectric.buildActivity(AddEquipmentAct.class, next).setup().get();
        EditText number = (EditText) add.findViewById(R.id.et_equipment_num);

        add.findViewById(R.id.btn_add_equipment).performClick(); // empty: refused
        StandIns.waitFor(() -> add.getString(R.string.str_input_equiment_num).equals(ShadowToast.getTextOfLatestToast()));

        number.setText("868120300000001"); // the demo enterprise's truck
        add.findViewById(R.id.btn_add_equipment).performClick();
        // A device bound to another customer is refused and keeps its custId "1".
        StandIns.waitFor(() -> add.getString(R.string.boundedByOther).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", standIns.platform.state.device("868120300000001").custId);

        // The spaces around the number are dropped before the add, as the success below shows.
        number.setText(" 868120300000021 ");
        add.findViewById(R.id.btn_add_equipment).performClick();
        StandIns.waitFor(() -> list.getAdapter().getCount() == 3);
        // The logged-in account is customer "2", which the new device is now bound to.
        assertEquals("2", standIns.platform.state.device("868120300000021").custId);
        assertEquals("粤A-C2011 在线, E-Bike 在线, New Tracker 在线", rows(list));
        assertEquals(add.getString(R.string.str_add_equipment_success), ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
    }

    @Test
    public void removeADeviceAfterTheConfirmation() throws Exception {
        openAsCloudUser();
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        // Child 1 of the swipe row is its delete button.
        row.getChildAt(1).performClick(); // the swipe menu's delete
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(act.getString(R.string.str_isOk_del_device), shadowOf(confirm).getMessage().toString());
        // Cancelling the dialog leaves the device bound.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("2", standIns.platform.state.device("868120300000011").custId);

        row.getChildAt(1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIns.waitFor(() -> list.getAdapter().getCount() == 1);
        // Confirming clears the device's custId on the platform and drops its row from the list.
        assertEquals("", standIns.platform.state.device("868120300000011").custId);
        assertEquals("E-Bike 在线", rows(list));
        assertEquals(act.getString(R.string.str_del_success), ShadowToast.getTextOfLatestToast());
    }
}
