/*
 * Checks what the command classes read from the bundled command.xml: the commands a device type
 * gets and how they are grouped, the rows and options of one command, and how ContentAct changes
 * its rows when a broadcast reports a new mode. It runs under Robolectric, so the application
 * context, activities, broadcasts and the main looper are simulated. Broadcasts only take effect
 * after the main looper is idled.
 */
package com.example.Command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.example.Command.act.ContentAct;
import com.example.Command.bean.Command;
import com.example.Command.bean.CommandComparator;
import com.example.Command.bean.CommandContent;
import com.example.Command.bean.ValueCommand;
import com.example.Command.net.UpdateCommand;
import com.example.ZhongxingLib.entity.JsonTreeByUserType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** What the command screens read from command.xml (assets, copied to the files folder on first use). */
@RunWith(RobolectricTestRunner.class)
public class CommandXmlTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private CommandEnum commandEnum;

    @Before
    public void copyCommandXml() {
        // A fresh CommandEnum is built before each test. Its view callback is empty because the
        // tests read return values directly.
        commandEnum = new CommandEnum(context, new ICommandView() {
            @Override
            public <T> void setCommands(List<T> commandFilter) {
            }
        }, "");
    }

    @Test
    public void commandsOfADeviceTypeAreMatchedByIdAndGroupedSetControlQuery() {
        // Seven ids go in, but the assertions expect six commands back, so one of the ids has no
        // command.
        List<JsonTreeByUserType> ids = new Gson().fromJson("[{id:1},{id:23},{id:99},{id:3},{id:12},{id:2},{id:5}]",
                new TypeToken<List<JsonTreeByUserType>>() {}.getType());
        List<String> types = new ArrayList<String>();
        List<String> actions = new ArrayList<String>();
        List<Command> sorted = commandEnum.getCommands(ids);
        for (Command command : sorted) {
            types.add(command.getCommand_type());
            actions.add(command.getCommand_action());
        }
        assertEquals(Arrays.asList("set", "set", "control", "control", "query", "query"), types);
        // The actions are compared as a set because the order within a group is not asserted.
        assertEquals(new HashSet<String>(Arrays.asList("WHERE", "DEFENSE", "CUTOIL", "TIMER", "STATUS", "RESET")), new HashSet<String>(actions));
        // The last two entries are both queries, and the comparator returns 0 for them. It
        // therefore does not decide the order inside a group.
        assertEquals(0, new CommandComparator().compare(sorted.get(4), sorted.get(5))); // two queries sort as equal
    }

    @Test
    public void anUpdateFromABadAddressEndsQuietly() throws Exception {
        // With a bare file name as the address, the task completes with an empty string instead of
        // throwing. get() blocks until the task has finished.
        assertEquals("", new UpdateCommand(context, "command.xml").execute().get());
    }

    @Test
    public void rowsOfACommandTheirOptionsAndTheRowsAChoiceAdds() {
        CommandContentEnum contents = new CommandContentEnum(context);
        List<CommandContent> defence = contents.getCommandContents(23);
        assertEquals(Arrays.asList(0, 1, 69), ids(defence));
        long now = System.currentTimeMillis();
        // The send-time row gets the id passed in, -1, and the current time in milliseconds as its
        // value. That is why the value is at least the time taken just before the call.
        CommandContent sendTime = contents.getSendTimeCommandConten(-1);
        assertEquals(-1, sendTime.getId());
        assertTrue(Long.parseLong(sendTime.getRealValue()) >= now);

        // the options of "设防方式" (AQ02 now), the current one checked
        List<String> checked = new ArrayList<String>();
        for (ValueCommand option : new ItemCommandEnum(context).getCommandContent(defence.get(2))) {
            checked.add(option.getValue() + "=" + option.getRealValue());
        }
        // Exactly one option carries realValue "1", the one matching the row's current value. All
        // the others carry "0".
        assertEquals(Arrays.asList("AQ01=0", "AQ02=1", "AQ03=0", "AQ04=0"), checked);

        // on the parameter screen a timed mode adds the row 70, an immediate one takes it away
        Command command = new Command();
        command.setCommandId(23);
        command.setCommandNameRes("设防模式");
        // setup() takes the activity through create, start and resume, so its list is filled
        // before the broadcasts are sent.
        ContentAct act = Robolectric.buildActivity(ContentAct.class, new Intent().putExtra("command", command)).setup().get();
        ListView rows = (ListView) act.findViewById(R.id.lv_command_content_list);
        CommandContent mode = defence.get(2);
        mode.setRealValue("AQ03");
        // The activity listens for the "commandContent" action. Idling the main looper delivers
        // the broadcast before the rows are checked.
        context.sendBroadcast(new Intent("commandContent").putExtra("commandContent", mode));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(0, 1, 69, 70), ids(rows));
        mode.setRealValue("AQ04");
        context.sendBroadcast(new Intent("commandContent").putExtra("commandContent", mode));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(0, 1, 69), ids(rows));
    }

    private static List<Integer> ids(List<CommandContent> contents) {
        List<Integer> ids = new ArrayList<Integer>();
        for (CommandContent content : contents) ids.add(content.getId());
        return ids;
    }

    /**
     * Reads the rows through the list's adapter, so the check sees what the screen shows rather
     * than what the enum returns.
     */
    private static List<Integer> ids(ListView rows) {
        List<CommandContent> contents = new ArrayList<CommandContent>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) contents.add((CommandContent) rows.getAdapter().getItem(i));
        return ids(contents);
    }
}
