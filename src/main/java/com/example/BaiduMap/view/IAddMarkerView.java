package com.example.BaiduMap.view;

/**
 * 添加maker接口
 */
public interface IAddMarkerView {
}
