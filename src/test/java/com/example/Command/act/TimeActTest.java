/*
 * Drives TimeAct under Robolectric. Each test opens the activity with a CommandContent of a given
 * view type, turns its wheel views to a date and time, clicks save, and reads the CommandContent
 * back from the last broadcast the application sent. The order open, pick, send matters: pick and
 * send look their views up on the activity that open last stored in the act field.
 */
package com.example.Command.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.Command.R;
import com.example.Command.bean.CommandContent;
import com.example.ZhongxingLib.timepicker.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimeActTest {

    private TimeAct act;

    /**
     * Builds and sets up a fresh activity and replaces act with it, so a second open in the same
     * test moves every later wheel and send to the new screen.
     */
    private TimeAct open(String viewType) {
        CommandContent content = new CommandContent();
        content.setNameResKey("time");
        content.setViewType(viewType);
        act = Robolectric.buildActivity(TimeAct.class, new Intent().putExtra("commandContent", content)).setup().get();
        return act;
    }

    private void wheel(int id, int item) {
        ((WheelView) act.findViewById(id)).setCurrentItem(item);
    }

    /** picks year/month(1..12)/day/hour/minute on the wheels, relative to the year shown */
    private void pick(int year, int month, int day, int hour, int minute) {
        WheelView years = (WheelView) act.findViewById(R.id.year);
        // The year wheel moves by the difference from the current calendar year, so the target is
        // reached only when the wheel starts on the current year; asking for two years back moves
        // it back two items.
        years.setCurrentItem(years.getCurrentItem() + year - java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
        // Month and day wheels are zero-based, hence the minus one, while the hour and minute
        // wheels are indexed by the value itself.
        wheel(R.id.month, month - 1);
        wheel(R.id.day, day - 1);
        wheel(R.id.hour, hour);
        wheel(R.id.min, minute);
    }

    private CommandContent send() {
        act.findViewById(R.id.btn_save).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Both sends in one test add to the same broadcast list, so taking the last entry picks
        // the one from this click.
        return (CommandContent) sent.get(sent.size() - 1).getSerializableExtra("commandContent");
    }

    @Test
    public void timeOnlyCommandsSendHourAndMinute() {
        open("time");
        pick(2024, 2, 29, 7, 5);
        CommandContent sent = send();
        assertEquals("07:05", sent.getValue());
        assertEquals("07:05", sent.getRealValue());
    }

    @Test
    public void dateCommandsSendTheDayAndTheDayFollowsTheMonthsLength() {
        open("datetime");
        pick(2024, 2, 29, 7, 5);
        // The datetime type sends seconds as 00, and day 29 stays valid because the month was set
        // while the year wheel showed a leap year.
        assertEquals("2024/02/29 07:05:00", send().getValue());

        open("date");
        pick(2023, 1, 31, 7, 5);
        // Moving to February after day 31 was picked clamps the day to 28 in a common year, and
        // the date type drops the 07:05 picked, sending a zero time.
        wheel(R.id.month, 1);
        assertEquals("2023/02/28 00:00:00", send().getValue());
    }
}
