/*
 * Setters and getters for a playback speed bar and a playback position bar, each holding an int
 * value.
 */
package com.example.BaiduMap.view;

public interface IProgressView {

    public void setPlaySpeedProgress(int speedProgress);     // 回放速度进度条

    public int getPlaySpeedProgress();                       // 获取回放速度进度条数值

    public void setPlayProgress(int playProgress, boolean isDrag);       // 回放进度条

    public int getPlayProgress();                            // 获取回放进度条数值
}
