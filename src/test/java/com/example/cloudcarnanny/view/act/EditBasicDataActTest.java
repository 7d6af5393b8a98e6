/*
 * Checks EditBasicDataAct, where the basic data of the cloud account's car (My Car) is edited. The
 * car's mac id is stored before each test so that the screen loads that car's data. open() waits
 * until the name field is filled, which shows the car's data has arrived. form() reads the six
 * form fields as one line for comparison. One test edits fields, picks a date on a wheel dialog,
 * saves, and checks both the platform state and a freshly opened screen; the other blanks each
 * required field in turn and expects its own refusal toast.
 */
package com.example.cloudcarnanny.view.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.PlatformState;

/** the basic data of the cloud account's car (EditBasicDataAct, the device home's menu). */
@RunWith(RobolectricTestRunner.class)
public class EditBasicDataActTest {

    @Rule public StandIns standIns = new StandIns();

    private PlatformState.Device car;

    @Before
    public void logIn() {
        standIns.logIn("13800138000");
        car = standIns.platform.state.device("868120300000011");
        // EditBasicDataAct finds the car through the stored mac id.
        XNGlobal.setMacId(RuntimeEnvironment.getApplication(), car.macid);
    }

    /** the screen with the form filled from getInfo */
    private static EditBasicDataAct open() throws InterruptedException {
        final EditBasicDataAct act = Robolectric.buildActivity(EditBasicDataAct.class).setup().get();
        // A non-empty name field is taken as the sign that the car's data has filled the form.
        StandIns.waitFor(() -> text(act, R.id.et_name_data).length() > 0);
        return act;
    }

    private static String text(EditBasicDataAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static String form(EditBasicDataAct act) {
        // The six fields are the name, the plate, the frame number, the engine number and the two
        // dates, joined by " | ".
        return text(act, R.id.et_name_data) + " | " + text(act, R.id.et_car_num_data) + " | " + text(act, R.id.et_che_jia_hao) + " | "
                + text(act, R.id.et_fa_dong_ji) + " | " + text(act, R.id.tv_nain_shen_data) + " | " + text(act, R.id.tv_bao_yang_data);
    }

    @Test
    public void basicDataIsLoadedSavedAndShownAgain() throws Exception {
        EditBasicDataAct act = open();
        assertEquals("My Car | 粤A-C2011 | LFMAP86C5D0002011 | EN1ZRFE2011 | 2026-09-30 | 2026-05-31", form(act));

        ((TextView) act.findViewById(R.id.et_name_data)).setText("My Family Car");
        ((TextView) act.findViewById(R.id.et_car_num_data)).setText("粤A-N0001");
        act.findViewById(R.id.view_bao_yang).performClick(); // the insurance date, picked on the wheel (today)
        // The date wheel opens as an AlertDialog, whose title names the date being picked.
        AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(act.getString(R.string.user_baoxiandaoqi), shadowOf(wheel).getTitle().toString());
        wheel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The wheel starts on today, and the field shows the picked date with slashes, unlike the
        // dashes of the loaded dates.
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        assertEquals(today, text(act, R.id.tv_bao_yang_data));

        act.findViewById(R.id.btn_save).performClick();
        StandIns.waitFor(() -> act.getString(R.string.str_save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("My Family Car", car.fullName);
        assertEquals("粤A-N0001", car.plateNumber);
        assertEquals(today, car.insuranceDate);
        assertEquals("2026-09-30", car.annualAuditDate);
        // The fields this form does not edit keep their values on the platform.
        assertEquals("Toyota", car.bname); // brand, model, displacement and era are sent as "null": kept

        // A second screen, opened after saving, loads the saved values back from the platform.
        assertEquals("My Family Car | 粤A-N0001 | LFMAP86C5D0002011 | EN1ZRFE2011 | 2026-09-30 | " + today, form(open()));
    }

    @Test
    public void eachEmptyRequiredFieldIsRefused() throws Exception {
        // fields and messages run in parallel: the required field at index i must give the refusal
        // message at index i.
        int[] fields = {R.id.et_name_data, R.id.et_car_num_data, R.id.et_che_jia_hao, R.id.et_fa_dong_ji, R.id.tv_nain_shen_data,
                R.id.tv_bao_yang_data};
        int[] messages = {R.string.str_basicdata_nike_is_null, R.string.str_basicdata_carnumber_is_null,
                R.string.str_basicdata_framenumber_is_null, R.string.str_basicdata_enginenumber_is_null,
                R.string.str_basicdata_maintenancetime_is_null, R.string.str_basicdata_insurancetime_is_null};
        final EditBasicDataAct act = open();
        for (int i = 0; i < fields.length; i++) {
            String kept = text(act, fields[i]);
            ((TextView) act.findViewById(fields[i])).setText(" ");
            act.findViewById(R.id.btn_save).performClick();
            final String refused = act.getString(messages[i]);
            StandIns.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
            ((TextView) act.findViewById(fields[i])).setText(kept);
        }
        // The platform still holds the old values, so none of the refused saves went through.
        assertEquals("My Car", car.fullName);
        assertEquals("粤A-C2011", car.plateNumber);
    }
}
