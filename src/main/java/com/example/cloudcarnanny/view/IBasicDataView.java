/*
 * Vehicle basic-data form contract: getters expose the six text fields being edited, and two
 * callbacks return the BasicData that was loaded or saved.
 */
package com.example.cloudcarnanny.view;

import com.example.ZhongxingLib.entity.cloudcarnanny.BasicData;

public interface IBasicDataView {
	String getNikeName();
	String getFrameNumber();
	String getCarNumber();
	String getEngineNumber();
	String getMaintenanceTime();
	String getInsuranceTime();
	void onGetDataSuccess(BasicData basicData);
	void onSaveSuccess(BasicData basicData);
}
