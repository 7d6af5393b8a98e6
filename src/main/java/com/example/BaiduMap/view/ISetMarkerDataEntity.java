package com.example.BaiduMap.view;

/**
 * 设置maker接口
 */
public interface ISetMarkerDataEntity {
}
