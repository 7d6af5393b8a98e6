/*
 * Loads one day's mileage history for the id saved in XNGlobal and passes it, with the requested
 * date, to the chart view. extracted shows a date-time picker dialog seeded with the current time,
 * and its confirm button triggers that load.
 */
package com.example.cloudcarnanny.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.api.GetHistoryBySortIdAndGpsTime;
import com.example.ZhongxingLib.timepicker.WheelMain;
import com.example.ZhongxingLib.utils.ScreenInfo;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.IMileageChartView;

import java.util.Calendar;
import java.util.List;

public class MileageChartPresenter extends Presenter {

	private final Context context;
	private final IMileageChartView mileageChartView;
	/**
	 * Held in a field so the confirm listener reads the picker built by the latest extracted call;
	 * each call replaces it.
	 */
	private WheelMain wheelMain;
	
	@Override
	public void resume() {
		
	}
	
	@Override
	public void pause() {
		
	}
	
	public MileageChartPresenter(Context context, IMileageChartView mileageChartView) {
		this.context = context;
		this.mileageChartView = mileageChartView;
	}
	
	//获取里程的信息
	public void getMileageData(final String today) {
		String id = XNGlobal.getId(context);
		GetHistoryBySortIdAndGpsTime.getHistoryBySortIdAndGpsTime(context, id, today, new IRequestDada() {
			@Override
			public void onSuccess(List result) {
				// The requested date string is passed along with the result list.
				mileageChartView.renderToMieageChart(result, today);
			}
			
			@Override
			public void onFailure(NetworkReasonEnums networkReasonEnums, String reason) {
				// Failures only show a toast; the chart view is not notified.
				sendToastMsg(context, reason);
			}
		});
	}

	public void extracted() {
		View timepickerview = LayoutInflater.from(context).inflate(
				R.layout.timepicker, null);
		// The returned instance is discarded; the call is made before the static getHeight read
		// below.
		ScreenInfo.getInstance(context);
		wheelMain = new WheelMain(timepickerview, false);

		wheelMain.screenheight = ScreenInfo.getHeight();

		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based and is passed to the picker unchanged.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		wheelMain.initDateTimePicker(year, month, day, hour, min);

		String title = context.getResources().getString(R.string.guiji_qingxuanzeshijian);
		new AlertDialog.Builder(context).setTitle(title).setView(timepickerview)
				.setPositiveButton(context.getResources().getString(R.string.home_queding), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The picker's current value becomes the date argument for a new mileage
						// request.
						getMileageData(wheelMain.getTime());
					}
				})
				.setNegativeButton(context.getResources().getString(R.string.home_quxiao), new DialogInterface.OnClickListener() {
					// Cancel does nothing beyond the dialog's default dismissal.
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}
}
