/*
 * Follows the cloud account's chosen car on TrackFragAct's Baidu map. Each poll is triggered by
 * idling the main looper for XNGlobal.getLocTime seconds. Between polls the test moves the device
 * in the platform state and checks the marker, the track polyline and where the map is centred. It
 * also checks the follow-view tip with its saved switch, and the navigation intent built from the
 * phone's last known position. marker and line search the map's overlays and, like nextPoll, are
 * package static.
 */
package com.example.cloudcarnanny.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.StandIns;
import com.example.cloudcarnanny.utils.XNGlobal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

import standin.PlatformState;

/** live tracking of the cloud account's "My Car" from the device home (grid "车辆位置"). */
@RunWith(RobolectricTestRunner.class)
public class TrackFragActTest {

    @Rule public StandIns standIns = new StandIns();

    @Test
    public void carIsFollowedLiveAndNavigatedTo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // logged in as 13800138000 with "My Car" chosen in the device list, as InfoFrag leaves it
        standIns.logIn("13800138000");
        standIns.chooseCar("868120300000011");
        PlatformState.Device car = standIns.platform.state.device("868120300000011");

        TrackFragAct act = Robolectric.buildActivity(TrackFragAct.class).setup().get();
        BaiduMap map = ((TextureMapView) act.findViewById(R.id.mv_track)).getMap();
        Button countdown = (Button) act.findViewById(R.id.btn_refresh_time);
        // The first poll places the marker and centres the map on the car's seeded position.
        nextPoll(act);
        StandIns.waitFor(() -> marker(map) != null);
        assertEquals(23.1375, marker(map).getPosition().latitude, 0);
        assertEquals(23.1375, map.getMapStatus().target.latitude, 0);
        // The countdown shows one digit between 0 and the interval; this character class only
        // holds while the interval is a single digit.
        assertTrue(countdown.getText().toString().matches("[0-" + XNGlobal.getLocTime(act) + "]"));

        // the car moves: the next poll moves it and draws the line; the map stays where it was
        move(car, 23.14, 113.33);
        nextPoll(act);
        StandIns.waitFor(() -> marker(map).getPosition().latitude == 23.14);
        // The line runs from the previous position to the new one.
        assertEquals(2, line(map).getPoints().size());
        assertEquals(23.1375, map.getMapStatus().target.latitude, 0);
        countdown.performClick(); // centres the car and reloads it at once
        assertEquals(23.14, map.getMapStatus().target.latitude, 0);

        // follow view, with its tip until "no longer tip"; then the map follows the car
        CheckBox follow = (CheckBox) act.findViewById(R.id.cb_shijiao);
        follow.performClick();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(act.getString(R.string.str_loc_content), shadowOf(tip).getMessage().toString());
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog's button before the saved tip switch is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(XNGlobal.getIsSwitchOnTip(act));
        // Clears the recorded dialog, so a null below proves no new tip appeared.
        ShadowAlertDialog.reset();
        follow.performClick();
        // The second click turns follow view back on, now without the tip.
        follow.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        move(car, 23.15, 113.34);
        nextPoll(act);
        StandIns.waitFor(() -> marker(map).getPosition().latitude == 23.15);
        List<LatLng> line = line(map).getPoints();
        assertEquals(23.15, line.get(line.size() - 1).latitude, 0);
        // With follow view on, the map centre moves with the car.
        assertEquals(23.15, map.getMapStatus().target.latitude, 0);

        // navigation from the phone's position to the car, handed to the Baidu map app
        Location me = new Location(LocationManager.GPS_PROVIDER);
        me.setLatitude(23.1);
        me.setLongitude(113.3);
        // This last known GPS fix becomes the navigation origin; the destination is the car's
        // latest position.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, me);
        act.findViewById(R.id.btn_location_car_people).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent navi = shadowOf(act).getNextStartedActivity();
        assertEquals("baidumap://map/direction?origin=23.1,113.3&destination=23.15,113.34&mode=driving", navi.getDataString());
    }

    /** the countdown of XNGlobal.getLocTime seconds runs out */
    static void nextPoll(Context context) {
        // idleFor runs every main-looper task due within that many seconds, which lets the
        // countdown run out and start the next poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(XNGlobal.getLocTime(context)));
    }

    private void move(PlatformState.Device car, double lat, double lng) {
        // Lat and lng change under the state's lock, so a platform answer never sees one updated
        // without the other.
        synchronized (standIns.platform.state) {
            car.lat = lat;
            car.lng = lng;
        }
    }

    static PolylineOptions line(BaiduMap map) {
        // The polyline is found by the type of its options; the first one is returned, or null
        // before any line is drawn.
        for (Overlay o : map.getOverlays()) if (o.getOptions() instanceof PolylineOptions) return (PolylineOptions) o.getOptions();
        return null;
    }

    static Marker marker(BaiduMap map) {
        // Returns the first Marker overlay, or null before the first poll has placed it.
        for (Overlay o : map.getOverlays()) if (o instanceof Marker) return (Marker) o;
        return null;
    }
}
