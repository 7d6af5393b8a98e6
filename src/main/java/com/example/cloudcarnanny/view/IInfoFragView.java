/*
 * Screen contract that fills an adapter with Equipment items, shows a list of banner strings, and
 * reports a successful delete.
 */
package com.example.cloudcarnanny.view;

import com.example.ZhongxingLib.entity.cloudcarnanny.Equipment;

import java.util.List;

public interface IInfoFragView {
	void setInfoToAdapter(List<Equipment> list);
	void delSuccess();
	void setBanner(List<String> list);

}
