package com.example.cloudcarnanny.view.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.StandIns;
import com.example.cloudcarnanny.view.fragment.InfoFragTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.PlatformState;

/** the name and plate of the car picked in the device list (ModifyCarInfoAct, from CarLocAct's right button). */
@RunWith(RobolectricTestRunner.class)
public class ModifyCarInfoActTest {

    @Rule public StandIns standIns = new StandIns();

    @Test
    public void nameOfThePickedCarIsSavedAndListed() throws Exception {
        standIns.logIn("13800138000");
        ActivityController<CarLocAct> carLoc = Robolectric.buildActivity(CarLocAct.class).setup();
        final ListView list = (ListView) carLoc.get().findViewById(R.id.lv_equipment_list);
        // The device list fills asynchronously, so the test waits for both rows before clicking
        // one.
        StandIns.waitFor(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1); // the E-Bike (its home opens)
        // The row click starts the device home; taking that intent here keeps it from being read
        // as the edit screen's intent below.
        shadowOf(carLoc.get()).getNextStartedActivity();

        Button edit = (Button) carLoc.get().findViewById(R.id.btn_save);
        // Visibility and text are compared as one string, so a failure shows both together.
        assertEquals(View.VISIBLE + " " + carLoc.get().getString(R.string.str_up_car_info), edit.getVisibility() + " " + edit.getText());
        edit.performClick();
        Intent next = shadowOf(carLoc.get()).getNextStartedActivity();
        carLoc.pause().stop();
        final ModifyCarInfoAct modify = Robolectric.buildActivity(ModifyCarInfoAct.class, next).setup().get();
        final EditText name = (EditText) modify.findViewById(R.id.et_device_name);
        // The edit screen loads the car's current name asynchronously.
        StandIns.waitFor(() -> name.getText().toString().equals("E-Bike"));
        // The car has no plate, so the plate field starts empty and is saved empty.
        assertEquals("", ((EditText) modify.findViewById(R.id.et_num)).getText().toString());

        name.setText("电动车 A");
        modify.findViewById(R.id.btn_save).performClick();
        // Saving is a platform round trip; the screen finishes only after it succeeds.
        StandIns.waitFor(() -> modify.isFinishing());
        assertEquals(modify.getString(R.string.str_setting_success), ShadowToast.getTextOfLatestToast());
        PlatformState.Device bike = standIns.platform.state.device("868120300000012");
        assertEquals("电动车 A", bike.fullName);
        assertEquals("", bike.plateNumber);
        assertEquals("Li Lei 13800138000", bike.linkName + " " + bike.linkTel); // the contact is sent back as it was

        carLoc.restart().resume();
        // The rows are read through InfoFragTest.rows after the resumed list reloads.
        StandIns.waitFor(() -> InfoFragTest.rows(list).equals("粤A-C2011 在线, 电动车 A 在线"));
    }
}
