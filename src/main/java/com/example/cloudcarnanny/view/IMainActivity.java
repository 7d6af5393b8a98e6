/*
 * Main screen callbacks that take raw lists, one for user-type configuration and one for devices
 * placed on the map.
 */
package com.example.cloudcarnanny.view;

import java.util.List;

public interface IMainActivity {
	void setUserTypeConfig(List list);

	void setDeviceListToMap(List list);
}
