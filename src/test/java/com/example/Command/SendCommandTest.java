/*
 * Drives the command screens from start to finish. With an account logged in and a car chosen, it
 * opens the command list, sends a setting command with scheduled sending, then sends a query. It
 * checks what the platform state recorded and what the screens show. The steps share the list
 * activity and the recorded command count, so they must run in this order. waitFor is used
 * wherever a result arrives off the main thread.
 */
package com.example.Command;

import static com.example.cloudcarnanny.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.Command.act.ContentAct;
import com.example.Command.act.MyActivity;
import com.example.Command.act.SentTypeAct;
import com.example.Command.act.SetValue;
import com.example.Command.bean.Command;
import com.example.Command.bean.CommandContent;
import com.example.ZhongxingLib.entity.IsLastAppVersion;
import com.example.ZhongxingLib.utils.VersionUtils;
import com.example.cloudcarnanny.StandIns;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.PlatformState;

/** from the settings' "send command" the user sends a setting and a query command to the E-Bike (type GT02D). */
@RunWith(RobolectricTestRunner.class)
public class SendCommandTest {

    private static final String COMMAND_URL = "http://download.tracker.example/files/command.xml";

    @Rule public StandIns standIns = new StandIns();

    @Test
    public void settingAndQueryCommandsReachTheDevice() throws Exception {
        // logged in as the cloud account 13800138000 with its E-Bike chosen, and a newer command.xml announced
        standIns.logIn("13800138000");
        standIns.chooseCar("868120300000012");
        IsLastAppVersion version = new IsLastAppVersion();
        version.setCommand_downloadUrl(COMMAND_URL);
        // Saving a version that carries a command download url makes the list screen fetch
        // command.xml from that address. The wait below checks that getCommandURL then reports it.
        VersionUtils.saveVersion(RuntimeEnvironment.getApplication(), version);

        // the list holds the commands of the type, and the new command.xml is fetched and kept
        MyActivity list = Robolectric.buildActivity(MyActivity.class).setup().get();
        final ListView commands = (ListView) list.findViewById(R.id.lv_command_list);
        // The list fills asynchronously, and both conditions must hold before the command names
        // are read.
        waitFor(() -> commands.getAdapter().getCount() > 0 && COMMAND_URL.equals(CommandEnum.getCommandURL(list)));
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < commands.getAdapter().getCount(); i++) names.add(((Command) commands.getItemAtPosition(i)).getCommandNameRes());
        assertEquals(7, names.size());
        assertTrue(names.contains("上传间隔设置") && names.contains("定位查询"));
        assertFalse(names.contains("断油断电")); // GT06N only

        // setting: the interval left empty is refused
        ContentAct timer = (ContentAct) open(list, commands, "上传间隔设置");
        final ListView rows = (ListView) timer.findViewById(R.id.lv_command_content_list);
        // The count before sending, so that indices sent and sent + 1 later pick out exactly this
        // test's setting and query.
        final int sent = standIns.platform.state.commands.size();
        timer.findViewById(R.id.btn_save).performClick();
        // Saving with the interval still empty shows the refusal toast and records no command.
        assertEquals(timer.getString(R.string.str_params_can_not_empty), ShadowToast.getTextOfLatestToast());

        // scheduled sending adds the send time row; the interval is typed in the value editor
        SentTypeAct sendType = (SentTypeAct) open(timer, rows, "发送方式");
        ListView options = (ListView) sendType.findViewById(R.id.lv_sent_type);
        open(sendType, options, "定时发送");
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing scheduled sending adds the send-time row, with id -1 as
        // getSendTimeCommandConten builds it, at index 2.
        assertEquals(-1, ((CommandContent) rows.getItemAtPosition(2)).getId());
        SetValue value = (SetValue) open(timer, rows, "间隔（秒）");
        ((EditText) value.findViewById(R.id.et_value)).setText("30");
        value.findViewById(R.id.btn_save).performClick();
        List<Intent> typed = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast carries the app's package, which limits delivery to receivers inside
        // this app.
        assertEquals(value.getPackageName(), typed.get(typed.size() - 1).getPackage()); // the typed value stays in the app
        // Idling lets ContentAct's receiver store the typed value before save is pressed again.
        shadowOf(Looper.getMainLooper()).idle();

        timer.findViewById(R.id.btn_save).performClick();
        waitFor(() -> standIns.platform.state.commands.size() > sent);
        PlatformState.Command setting = standIns.platform.state.commands.get(sent);
        assertEquals("868120300000012", setting.macid);
        assertEquals("TIMER", setting.cmd);
        assertEquals("30", setting.param);
        // The send time recorded by the platform must equal the value held in the send-time row.
        assertEquals(((CommandContent) rows.getItemAtPosition(2)).getRealValue(), setting.sendTime);
        waitFor(() -> timer.getString(R.string.str_send_ok).equals(ShadowToast.getTextOfLatestToast()));

        // query: sent, then its result is polled and the device's answer shown
        ContentAct where = (ContentAct) open(list, commands, "定位查询");
        where.findViewById(R.id.btn_save).performClick();
        // ProgressDialog is a subclass of AlertDialog, so it is excluded here. The wait then ends
        // on the dialog that shows the answer, not on the progress one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        PlatformState.Command query = standIns.platform.state.commands.get(sent + 1);
        assertEquals("WHERE", query.cmd);
        // The recorded response must begin with the expected device prefix, and the dialog must
        // show that response unchanged.
        assertTrue(query.responseMsg.startsWith("E-Bike: "));
        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(query.responseMsg, shadowOf(answer).getMessage().toString());
    }

    /** taps the row named name and opens the screen it starts */
    private static Activity open(Activity from, ListView listView, String name) {
        // Matches rows by displayed name. A Command is matched by its command name, and any other
        // item is cast to CommandContent and matched by its name key.
        ListAdapter adapter = listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            String text = item instanceof Command ? ((Command) item).getCommandNameRes() : ((CommandContent) item).getNameResKey();
            if (name.equals(text)) {
                // Clicks with a freshly built row view, using the position as the id as well. Only
                // the first row with the name is clicked.
                listView.performItemClick(adapter.getView(i, null, listView), i, i);
                break;
            }
        }
        // The intent of the activity the click started. If the click started none, open returns
        // null; the call that chooses scheduled sending ignores its result.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        try {
            // Builds and sets up the started activity from its intent so the test can drive it
            // next. An unknown class name becomes an assertion failure.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
