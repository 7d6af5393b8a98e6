/*
 * Alarm-center screen contract: receives alarm counts of any type, alarms grouped under string
 * keys, and results for single and full deletes.
 */
package com.example.cloudcarnanny.view;

import com.example.ZhongxingLib.entity.cloudcarnanny.Alarm;

import java.util.HashMap;
import java.util.List;

public interface IAlarmCenterView {
	<T> void getAlarmNum(T t);
	void setAlarms(HashMap<String, List<Alarm>> hashMap);
	void delSuccess();
	void delAllSuccess();
}
