/*
 * Callback for map popups: track receives one of the pop-type constants below together with the
 * marker data it applies to.
 */
package com.example.BaiduMap.view;

import com.example.BaiduMap.entity.MarkerDataEntity;

public interface IMapPopView {

    /** pop类型 */
    public static final int INFO = 0;                // 车辆信息
    public static final int TRACK = 1;
    public static final int PLAYBACK = 2;
    public static final int SETTING = 3;             // 设置
    public static final int ISMARKER = 4;            // 车辆是否在定位中
    public static final int RECEIVEB = 5;            // 是否是从广播初始化定位

    void track(int popType, MarkerDataEntity mMarkerDataEntity);
}
