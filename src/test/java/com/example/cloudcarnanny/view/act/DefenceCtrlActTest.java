/*
 * Checks DefenceCtrlAct for the cars of the cloud account 13800138000: arming and disarming with a
 * confirmation, hiding a car by switching GPS reporting, and refusing to arm an offline car. Each
 * screen is opened through open(), which logs in and chooses the car first. tap() presses the one
 * control button and runs the main looper. The result is then read from three places: the button's
 * drawable resource through icon(), the toasts and dialogs, and the device fields held in the
 * platform state. XNService is built by hand where a spoken message is checked, and the
 * text-to-speech shadow gets the default locale first so that it can speak.
 */
package com.example.cloudcarnanny.view.act;

import static com.example.cloudcarnanny.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.StandIns;
import com.zg118.service.XNService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import standin.PlatformState;

/** arming, disarming and hiding a car from DefenceCtrlAct (the cloud account 13800138000's cars). */
@RunWith(RobolectricTestRunner.class)
public class DefenceCtrlActTest {

    /**
     * push() also serves the push connection XNService opens, which the offline test relies on for
     * its spoken text.
     */
    @Rule public StandIns standIns = StandIns.push(); // the push server for XNService, which speaks the refusal

    @Test
    public void armDisarmAndHideTheCar() throws Exception {
        // My Car: online, disarmed, GPS on
        DefenceCtrlAct act = open("868120300000011");
        PlatformState.Device car = standIns.platform.state.device("868120300000011");
        ImageView up = (ImageView) act.findViewById(R.id.iv_shakeImgUp);
        // Waiting for the "defence off" icon means the car's status has arrived before the first
        // tap.
        waitFor(() -> icon(up) == R.drawable.set_defend_off_up);

        tap(act);
        assertEquals(act.getString(R.string.set_defend_tip), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Only the positive button sends the command; the icon change below is the sign that the
        // platform's answer arrived.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> icon(up) == R.drawable.set_defend_on_up);
        // The platform's status string changes from its disarmed value to "11000" after arming;
        // the disarmed value comes back below.
        assertEquals("11000", car.status);
        assertEquals(act.getString(R.string.str_cont_shefang_content), ShadowToast.getTextOfLatestToast());

        tap(act);
        assertEquals(act.getString(R.string.cancel_set_defend_tip), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> icon(up) == R.drawable.set_defend_off_up);
        assertEquals("10000", car.status);
        assertEquals(act.getString(R.string.str_cont_content), ShadowToast.getTextOfLatestToast());

        // car invisible: GPS reporting off at once, on again after the warning
        act.findViewById(R.id.rb_car_invisible).performClick();
        // The invisible mode swaps the button's artwork at once, before any request is sent.
        assertEquals(R.drawable.car_visible_up, icon(up));
        // Earlier dialogs are cleared so that noQuestion() looks only at what this tap opens.
        ShadowAlertDialog.reset();
        tap(act);
        waitFor(() -> icon(up) == R.drawable.car_invisible_up);
        // Hiding the car needs no confirmation; showing it again does, as the next tap proves.
        assertTrue(noQuestion());
        assertEquals("0", car.gpsOnOff);
        tap(act);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> icon(up) == R.drawable.car_visible_up);
        assertEquals("1", car.gpsOnOff);
    }

    @Test
    public void anOfflineCarIsNotArmed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without an available language, the text-to-speech shadow would not record what is
        // spoken.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        Robolectric.buildService(XNService.class).create(); // the service MyApplication binds; under Robolectric the test makes it
        // E-Bike, its last heartbeat three hours ago
        standIns.platform.state.device("868120300000012").heartTime -= 3 * 3600 * 1000L;
        DefenceCtrlAct act = open("868120300000012");
        TextView notify = (TextView) act.findViewById(R.id.tv_set_up_defence_notify);
        waitFor(() -> app.getString(R.string.device_outLine).equals(notify.getText().toString()));

        tap(act);
        assertEquals(app.getString(R.string.device_outLine), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.device_outLine), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        assertTrue(noQuestion());
        // The refused tap leaves the platform status unchanged.
        assertEquals("00000", standIns.platform.state.device("868120300000012").status);
    }

    @Test
    public void theServiceSpeaksAControlSuccess() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        XNService service = Robolectric.buildService(XNService.class).create().get();
        // The half-second pause gives the sound loading thread time to finish before a message
        // arrives.
        Thread.sleep(500); // the sounds load on their own thread
        // The handler is called directly with arg1 = 1, so no control request is needed to make
        // the service speak.
        service.mHandler.handleMessage(Message.obtain(null, XNService.getCurrentContole_SECCUSS, 1, 0));
        assertEquals(service.getString(R.string.str_cont_shefang_content), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    /** logged in as 13800138000 with this car chosen on the device list, as InfoFrag does, then its security screen */
    private DefenceCtrlAct open(String macid) {
        Application app = RuntimeEnvironment.getApplication();
        standIns.logIn("13800138000");
        standIns.chooseCar(macid);
        return Robolectric.buildActivity(DefenceCtrlAct.class).setup().get();
    }

    private static void tap(DefenceCtrlAct act) {
        act.findViewById(R.id.btn_set_defence).performClick();
        // Idling the main looper runs the work the click posted, such as showing a dialog or a
        // toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** no question was put to the user (the only dialog is BaseHttp's progress) */
    private static boolean noQuestion() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog extends AlertDialog, so the progress spinner must be ruled out separately
        // from a real question.
        return dialog == null || dialog instanceof ProgressDialog;
    }

    private static int icon(ImageView view) {
        // Returns the drawable's source resource id, or 0 when the view has no drawable, so it can
        // be compared with R.drawable ids.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
