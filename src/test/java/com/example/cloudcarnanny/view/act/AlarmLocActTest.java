/*
 * Builds AlarmLocAct with a MarkerDataEntity extra, as AlarmBySortIdAct hands an alarm over, and
 * checks that the map holds exactly one overlay, the marker at the alarm's latitude, centred on it
 * at zoom 16. The popup texts are gathered through MainActivityTest.texts from the map view. The
 * address text comes back asynchronously from the HTTP request, so the test waits for it before
 * checking that the popup also shows the vehicle name and the description formatted with
 * str_statue_map.
 */
package com.example.cloudcarnanny.view.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.example.BaiduMap.entity.MarkerDataEntity;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.StandIns;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** an alarm picked in the alarm list (AlarmBySortIdAct hands over its place and text) is shown on the map. */
@RunWith(RobolectricTestRunner.class)
public class AlarmLocActTest {

    @Rule public StandIns standIns = new StandIns();

    @Test
    public void alarmIsOneMarkerWithItsPopupAtZoom16() throws Exception {
        MarkerDataEntity alarm = new MarkerDataEntity();
        alarm.setLat(22.5415);
        alarm.setLng(114.0596);
        alarm.setHangxiang(90);
        alarm.setMore(false);
        alarm.setUser_name("Truck 01");
        alarm.setMotionDescription("断电报警 42.0km/h");
        alarm.setHeart_time(System.currentTimeMillis());
        AlarmLocAct act = Robolectric.buildActivity(AlarmLocAct.class, new Intent().putExtra("markerDataEntity", alarm)).setup().get();

        MapView mapView = (MapView) act.findViewById(R.id.mv_alarm_loc);
        BaiduMap map = mapView.getMap();
        assertEquals(1, map.getOverlays().size());
        assertEquals(22.5415, ((Marker) map.getOverlays().get(0)).getPosition().latitude, 0);
        assertEquals(16.0f, map.getMapStatus().zoom, 0);
        assertEquals(22.5415, map.getMapStatus().target.latitude, 0);
        StandIns.waitFor(() -> MainActivityTest.texts(mapView).contains("广东省深圳市福田区市民中心"));
        // str_statue_map is formatted with the description passed in, so the popup must show the
        // same text the alarm list handed over.
        assertTrue(MainActivityTest.texts(mapView).containsAll(Arrays.asList("Truck 01", act.getString(R.string.str_statue_map, "断电报警 42.0km/h"))));
    }
}
