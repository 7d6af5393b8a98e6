/*
 * Checks the electronic fence screen, DefenceSettingAct, for the cloud account's two devices,
 * reading the fence back from the Baidu map overlays and from the fence fields the platform
 * stores. The first test loads an existing fence, then changes its radius and centre with the seek
 * bar and a map click, saves it, and reopens the screen to see it again. It then re-centres the
 * fence on the car with the largest radius. The second test checks the default fence offered to a
 * car that has none. Helpers pick the circle and marker overlays out of the map and format
 * coordinates the way LatLng prints them.
 */
package com.example.cloudcarnanny.view.act;

import static com.example.cloudcarnanny.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.StandIns;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.PlatformState;

/** the electronic fence of the cloud account's cars (My Car at 23.1375, 113.3245), set on DefenceSettingAct. */
@RunWith(RobolectricTestRunner.class)
public class DefenceSettingActTest {

    @Rule public StandIns standIns = new StandIns();

    @Test
    public void fenceIsDrawnSavedAndShownAgain() throws Exception {
        PlatformState.Device car = standIns.platform.state.device("868120300000011");
        // its fence of 300 m round the car, switched off
        DefenceSettingAct act = open("868120300000011");
        BaiduMap map = ((MapView) act.findViewById(R.id.mv_defence_setting)).getMap();
        SeekBar radius = (SeekBar) act.findViewById(R.id.seekBar_play);
        ToggleButton enabled = (ToggleButton) act.findViewById(R.id.tb_function_fence);
        // One circle means the fence from the platform has been drawn; the car marker is drawn
        // with it.
        waitFor(() -> circles(map).size() == 1);
        assertEquals(1, markers(map).size());
        assertEquals(ll(23.1375, 113.3245), markers(map).get(0).getPosition().toString());
        assertEquals(ll(23.1375, 113.3245), circles(map).get(0).getCenter().toString());
        assertEquals(300, circles(map).get(0).getRadius());
        // The bar position is not the radius in metres: progress 100 goes with a 300 m circle
        // here, and progress 300 with 500 m below.
        assertEquals(100, radius.getProgress());
        assertFalse(enabled.isChecked());

        // 500 m round a point tapped on the map, switched on, saved with the right button
        drag(radius, 300);
        // The map's own click listener is called with a point, just as a tap on the map would
        // deliver it.
        map.getOnMapClickListener().onMapClick(new LatLng(23.14, 113.33));
        assertEquals(1, circles(map).size());
        assertEquals(ll(23.14, 113.33), circles(map).get(0).getCenter().toString());
        assertEquals(500, circles(map).get(0).getRadius());
        enabled.performClick();
        // The save button sends the status, centre and radius together; defenceStatus turning 1 is
        // the sign that they arrived.
        act.findViewById(R.id.btn_save).performClick();
        waitFor(() -> car.defenceStatus == 1);
        assertEquals(23.14, car.defenceLat, 1e-9);
        assertEquals(113.33, car.defenceLon, 1e-9);
        assertEquals(500, car.defenceRad, 1e-9);
        waitFor(() -> act.getString(R.string.str_setting_success).equals(ShadowToast.getTextOfLatestToast()));

        // opened again, the saved fence shows; "car as centre" moves it back onto the car, the 1000 m end of the bar
        DefenceSettingAct again = open("868120300000011");
        BaiduMap map2 = ((MapView) again.findViewById(R.id.mv_defence_setting)).getMap();
        SeekBar radius2 = (SeekBar) again.findViewById(R.id.seekBar_play);
        waitFor(() -> circles(map2).size() == 1);
        assertEquals(ll(23.14, 113.33), circles(map2).get(0).getCenter().toString());
        assertEquals(500, circles(map2).get(0).getRadius());
        // Reopened, the bar is set back from the saved 500 m radius to position 300, the reverse
        // of the step above.
        assertEquals(300, radius2.getProgress());
        assertTrue(((ToggleButton) again.findViewById(R.id.tb_function_fence)).isChecked());
        // At the bar's maximum the circle becomes 1000 m, the largest radius.
        drag(radius2, radius2.getMax());
        again.findViewById(R.id.tv_car_center).performClick();
        assertEquals(ll(23.1375, 113.3245), circles(map2).get(0).getCenter().toString());
        assertEquals(1000, circles(map2).get(0).getRadius());
        again.findViewById(R.id.btn_save).performClick();
        waitFor(() -> car.defenceRad == 1000);
        assertEquals(23.1375, car.defenceLat, 1e-9);
        // The fence stays switched on after being moved, because the toggle was not touched on
        // this screen.
        assertEquals(1, car.defenceStatus);
    }

    @Test
    public void aCarWithoutAFenceIsOfferedOneRoundIt() throws Exception {
        // the E-Bike (23.129, 113.2644) has none: 200 m round the car, switched off, until saved
        DefenceSettingAct act;
        // While this monitor is held, the platform's replies wait, so the click below happens
        // before the car's position is known.
        synchronized (standIns.platform.state) { // the platform answers once this is left: "car as centre" before that does nothing
            // The screen opened inside the block has not yet heard from the platform.
            act = open("868120300000012");
            act.findViewById(R.id.tv_car_center).performClick();
        }
        BaiduMap map = ((MapView) act.findViewById(R.id.mv_defence_setting)).getMap();
        // The offered circle appears only after the block is left and the answer arrives.
        waitFor(() -> circles(map).size() == 1);
        assertEquals(ll(23.129, 113.2644), circles(map).get(0).getCenter().toString());
        assertEquals(200, circles(map).get(0).getRadius());
        assertFalse(((ToggleButton) act.findViewById(R.id.tb_function_fence)).isChecked());
        act.findViewById(R.id.btn_save).performClick();
        // Saving the default fence stores its radius and the car's own latitude on the platform.
        waitFor(() -> standIns.platform.state.device("868120300000012").defenceRad == 200);
        assertEquals(23.129, standIns.platform.state.device("868120300000012").defenceLat, 1e-9);
    }

    /** logged in as 13800138000 with this car chosen, as InfoFrag does, then the fence screen of its device home */
    private DefenceSettingAct open(String macid) {
        standIns.logIn("13800138000");
        standIns.chooseCar(macid);
        return Robolectric.buildActivity(DefenceSettingAct.class).setup().get();
    }

    /** the user drags the radius bar to this position and lets go */
    private static void drag(SeekBar bar, int progress) {
        // The listener is called around setProgress, as a drag would trigger it, so the screen
        // reacts when the finger lifts.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
        // Idling runs the redraw that the release posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<CircleOptions> circles(BaiduMap map) {
        List<CircleOptions> circles = new ArrayList<CircleOptions>();
        for (Overlay overlay : map.getOverlays())
            if (overlay.getOptions() instanceof CircleOptions) circles.add((CircleOptions) overlay.getOptions());
        return circles;
    }

    private static List<Marker> markers(BaiduMap map) {
        List<Marker> markers = new ArrayList<Marker>();
        for (Overlay overlay : map.getOverlays())
            if (overlay instanceof Marker) markers.add((Marker) overlay);
        return markers;
    }

    private static String ll(double lat, double lng) {
        // Formatting through LatLng.toString makes the assertions compare exactly the text the
        // map's own objects print, not doubles.
        return new LatLng(lat, lng).toString();
    }
}
