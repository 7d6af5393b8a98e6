package com.example.BaiduMap;

/**
 * 逆地理编码回调：address 地址，content 请求的标识（"" + lat + lng）
 */
public interface IGetAddressFromHttp {
	void getAddressFromHttp(String address, String content);
}
