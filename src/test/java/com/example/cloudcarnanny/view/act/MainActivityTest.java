package com.example.cloudcarnanny.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.example.BaiduMap.entity.MarkerDataEntity;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.StandIns;
import com.example.cloudcarnanny.utils.XNGlobal;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.PlatformState;

/** after the enterprise login (demo), the map shows the customer's cars, refreshed, with their pop-up and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule public StandIns standIns = new StandIns();

    private ActivityController<MainActivity> controller;
    private MainActivity act;
    private BaiduMap map;

    @Before
    public void logIn() {
        standIns.logIn("demo");
        CarTreeListAct.initData(); // the whole customer, no node chosen in the car list
    }

    /**
     * Keeps the controller so a test can destroy the activity, and the Baidu map so markers and
     * status can be read.
     */
    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        act = controller.get();
        map = ((MapView) act.findViewById(R.id.main_mv)).getMap();
    }

    @Test
    public void carsAreOnTheMapRefreshedAndPoppedWithStateAndAddress() throws Exception {
        PlatformState.Device truck1 = standIns.platform.state.device("868120300000001");
        PlatformState.Device truck2 = standIns.platform.state.device("868120300000002");
        // The real expiry is kept so it can be restored below.
        long renewal = truck2.expireTime;
        truck2.expireTime = System.currentTimeMillis() - 1000; // expired: it stays off the map
        open();
        // Markers are added once the asynchronous load returns, so the test waits for the expected
        // list of names.
        StandIns.waitFor(() -> cars(map).equals(Arrays.asList("Truck 01")));

        synchronized (standIns.platform.state) {
            truck2.expireTime = renewal;
            truck1.lat = 22.55;
        }
        // Advancing the main looper by getIndexTime seconds lets the screen's periodic refresh
        // come due and reload the renewed and moved cars.
        shadowOf(act.getMainLooper()).idleFor(Duration.ofSeconds(XNGlobal.getIndexTime(act)));
        StandIns.waitFor(() -> cars(map).equals(Arrays.asList("Truck 01", "Truck 02")));
        // The existing Truck 01 marker must now carry the latitude changed above.
        assertEquals(22.55, marker(map, "Truck 01").getPosition().latitude, 0);

        // a tap on Truck 02 centres it and pops its state and address (from the reverse geocoder)
        map.getOnMarkerClickListener().onMarkerClick(marker(map, "Truck 02"));
        MapView mapView = (MapView) act.findViewById(R.id.main_mv);
        // The address comes from the reverse geocoder later than the rest of the window, so the
        // test waits for it.
        StandIns.waitFor(() -> texts(mapView).contains("广东省深圳市罗湖区东门步行街"));
        String state = act.getString(R.string.str_statue_map, act.getString(R.string.str_static)); // its last fix is 40 minutes old
        assertTrue(texts(mapView).containsAll(Arrays.asList("Truck 02", state)));
        // The tap centres the map on the tapped car.
        assertEquals(truck2.lat, map.getMapStatus().target.latitude, 0);
        // The tap also stores the car's id as the current one.
        assertEquals("868120300000002", XNGlobal.getMacId(act));

        // traffic and satellite
        act.findViewById(R.id.cb_road_condition).performClick();
        assertTrue(map.isTrafficEnabled());
        act.findViewById(R.id.cb_satellite).performClick();
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertEquals(act.getString(R.string.str_weixing_on), ShadowToast.getTextOfLatestToast());
        act.findViewById(R.id.cb_satellite).performClick();
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.getMapType());

        // a car without status numbers pops too, without the rows its type would take from them
        car(marker(map, "Truck 01")).setStatenumber(null);
        map.getOnMarkerClickListener().onMarkerClick(marker(map, "Truck 01"));
        assertTrue(texts(mapView).contains("Truck 01"));

        // closed, the map no longer listens for the car list's choice
        controller.destroy();
        // After destroy no receiver may be left for the markerDataEntity action.
        assertTrue(shadowOf(act.getApplication()).getReceiversForIntent(new Intent("markerDataEntity")).isEmpty());
    }

    @Test
    public void popupButtonsOpenTheCarsTrackPlaybackAndSetting() throws Exception {
        open();
        StandIns.waitFor(() -> cars(map).size() == 2);
        map.getOnMarkerClickListener().onMarkerClick(marker(map, "Truck 01"));

        // track (chooseFlag 1): the car on the live map, the countdown on the right button, which refreshes
        CarLocAct track = openFromPopup(R.string.str_track, 1);
        BaiduMap trackMap = ((TextureMapView) track.findViewById(R.id.mv_track)).getMap();
        Button right = (Button) track.findViewById(R.id.btn_refresh_time);
        TrackFragActTest.nextPoll(track);
        StandIns.waitFor(() -> !trackMap.getOverlays().isEmpty());
        assertEquals(22.5415, ((Marker) trackMap.getOverlays().get(0)).getPosition().latitude, 0);
        assertEquals(View.VISIBLE, right.getVisibility());
        // The countdown on the right button is a single digit.
        assertTrue(right.getText().toString().matches("\\d"));
        // The map is moved away first so the centring done by the button is visible.
        trackMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(0, 0)));
        right.performClick(); // centres the car and reloads it at once
        shadowOf(track.getMainLooper()).idle();
        assertEquals(22.5415, trackMap.getMapStatus().target.latitude, 0);
        assertEquals("0", right.getText().toString());

        // playback (chooseFlag 2): the right button opens the periods; the last hour draws the line
        PlatformState.Device truck1 = standIns.platform.state.device("868120300000001");
        synchronized (standIns.platform.state) {
            // Adds a fix 600000 ms (ten minutes) back, inside the last-hour period, so the line
            // drawn below has two points.
            truck1.track.add(new double[]{114.05, 22.5413, System.currentTimeMillis() - 600000, 30, 90});
        }
        CarLocAct playback = openFromPopup(R.string.str_playback, 2);
        playback.findViewById(R.id.btn_refresh_time).performClick();
        ListView periods = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_select_time_histoty);
        // Position 3 is the last-hour period, clicked without a row view.
        periods.performItemClick(null, 3, 3); // 一小时前
        BaiduMap playbackMap = ((TextureMapView) playback.findViewById(R.id.mv_playback)).getMap();
        // The line is overlay 0 and the car the second; waiting for two overlays waits for both.
        StandIns.waitFor(() -> playbackMap.getOverlays().size() == 2);
        assertEquals(2, ((PolylineOptions) playbackMap.getOverlays().get(0).getOptions()).getPoints().size());

        // setting (chooseFlag 3): the car's settings
        CarLocAct setting = openFromPopup(R.string.str_setting, 3);
        assertTrue(setting.settingFrag.isVisible());
    }

    /** taps the pop-up's button and starts the CarLocAct it opens */
    private CarLocAct openFromPopup(int text, int chooseFlag) {
        // Walks every view under the map view, where the info window is shown, and clicks each
        // Button whose text matches.
        for (View v : views(act.findViewById(R.id.main_mv)))
            if (v instanceof Button && ((Button) v).getText().toString().equals(act.getString(text))) v.performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        // -1 is the default, so a missing extra fails the check.
        assertEquals(chooseFlag, next.getIntExtra("chooseFlag", -1));
        return Robolectric.buildActivity(CarLocAct.class, next).setup().get();
    }

    /** the names of the cars on the map, in the order they were put on it */
    static List<String> cars(BaiduMap map) {
        List<String> names = new ArrayList<String>();
        for (Overlay o : map.getOverlays())
            if (o instanceof Marker) names.add(car((Marker) o).getUser_name());
        return names;
    }

    /**
     * Returns the first marker whose car has the given name, or null when none matches.
     */
    static Marker marker(BaiduMap map, String name) {
        for (Overlay o : map.getOverlays())
            if (o instanceof Marker && name.equals(car((Marker) o).getUser_name())) return (Marker) o;
        return null;
    }

    /**
     * The car data the screen stored in the marker's extra info under the key markerDataEntity.
     */
    static MarkerDataEntity car(Marker marker) {
        return (MarkerDataEntity) marker.getExtraInfo().get("markerDataEntity");
    }

    /**
     * Depth first, each parent before its children, starting with the view itself.
     */
    static List<View> views(View view) {
        List<View> all = new ArrayList<View>();
        all.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.addAll(views(((ViewGroup) view).getChildAt(i)));
        return all;
    }

    /**
     * Collects texts of shown TextViews, Buttons included since they extend TextView, in tree
     * order.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        for (View v : views(view))
            if (v instanceof TextView && v.isShown()) texts.add(((TextView) v).getText().toString());
        return texts;
    }
}
