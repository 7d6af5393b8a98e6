package com.example.cloudcarnanny.view.fragment;

import static com.example.cloudcarnanny.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.baidu.mapapi.map.MapView;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.StandIns;
import com.example.cloudcarnanny.view.act.CarLocAct;
import com.example.cloudcarnanny.view.act.DefenceSettingAct;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.PlatformState;

/** the arm switch and the overspeed limit of My Car (limit 120 km/h, fence off) on SettingFrag, CarLocAct's chooseFlag 3. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragTest {

    @Rule public StandIns standIns = new StandIns();

    @Test
    public void armSwitchAndSpeedLimitAreSet() throws Exception {
        PlatformState.Device car = standIns.platform.state.device("868120300000011");
        SettingFrag frag = open();
        ToggleButton armed = (ToggleButton) frag.getView().findViewById(R.id.tb_defence_switch);
        ToggleButton overSpeed = (ToggleButton) frag.getView().findViewById(R.id.tb_over_speed_setting);
        // The toggles are read only after overSpeed turns checked, which shows the fragment has
        // loaded the car's stored limit of 120.
        waitFor(() -> overSpeed.isChecked());
        assertFalse(armed.isChecked());

        // armed: the fence as it is, switched on
        armed.performClick();
        waitFor(() -> car.defenceStatus == 1);
        assertEquals(300, car.defenceRad, 1e-9);
        assertEquals(23.1375, car.defenceLat, 1e-9);

        // no limit: 0 is sent
        overSpeed.performClick();
        waitFor(() -> car.speedLimit == 0);
        // After sending 0 the toggle stays unchecked.
        assertFalse(overSpeed.isChecked());

        // the fence screen opened from here and left again
        frag.getView().findViewById(R.id.rl_defence_setting).performClick();
        Intent next = shadowOf(frag.getActivity()).getNextStartedActivity();
        ActivityController<DefenceSettingAct> fence = Robolectric.buildActivity(DefenceSettingAct.class, next).setup();
        // Waiting for two overlays shows the fence screen has finished drawing its map before back
        // is pressed.
        waitFor(() -> ((MapView) fence.get().findViewById(R.id.mv_defence_setting)).getMap().getOverlays().size() == 2);
        fence.get().findViewById(R.id.btn_back_title).performClick();
        // The controller tears the fence activity down before the dialog step.
        fence.pause().stop().destroy();

        // a limit of 80 km/h typed in the dialog
        overSpeed.performClick();
        assertFalse(overSpeed.isChecked());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_time)).setText("80");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> car.speedLimit == 80);
        waitFor(() -> overSpeed.isChecked());

        // shown again from the platform; disarmed there
        SettingFrag again = open();
        ToggleButton armed2 = (ToggleButton) again.getView().findViewById(R.id.tb_defence_switch);
        waitFor(() -> armed2.isChecked());
        assertTrue(((ToggleButton) again.getView().findViewById(R.id.tb_over_speed_setting)).isChecked());
        armed2.performClick();
        waitFor(() -> car.defenceStatus == 0);
        // Disarming also leaves the fence radius unchanged.
        assertEquals(300, car.defenceRad, 1e-9);
    }

    /** logged in as 13800138000 with My Car chosen, then its settings (the map pop-up's "setting" button) */
    private SettingFrag open() {
        standIns.logIn("13800138000");
        standIns.chooseCar("868120300000011");
        CarLocAct act = Robolectric.buildActivity(CarLocAct.class, new Intent().putExtra("chooseFlag", 3)).setup().get();
        // Idling the main looper runs the posted work so the fragment is attached before its
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        SettingFrag frag = (SettingFrag) act.settingFrag;
        assertTrue(frag.isVisible());
        return frag;
    }
}
