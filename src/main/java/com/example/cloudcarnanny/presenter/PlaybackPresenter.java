/*
 * Drives track playback: it turns a chosen time range into a history request and hands the
 * returned points to the view as a line plus car markers. Ranges come from a five-entry preset
 * dialog, whose entries compute start and end millis from the current clock, or from a custom
 * dialog whose two text rows are filled by wheel time pickers and parsed back into millis on
 * confirm. Both dialog lists share one item click listener, told apart by which ListView raised
 * the click. The custom list's strings are the only state that carries picked times from picker to
 * adapter to parser.
 */
package com.example.cloudcarnanny.presenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.example.BaiduMap.entity.MarkerDataEntity;
import com.example.ZhongxingLib.entity.CarInfo;
import com.example.ZhongxingLib.net.IRequestDada;
import com.example.ZhongxingLib.net.NetworkReasonEnums;
import com.example.ZhongxingLib.net.api.GetHistoryMByMUtcNew;
import com.example.ZhongxingLib.timepicker.WheelMain;
import com.example.ZhongxingLib.utils.ScreenInfo;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.entity.CarInfoUtils;
import com.example.cloudcarnanny.view.IPlaybackView;
import com.example.cloudcarnanny.view.adapter.SelectHistoryTimeAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PlaybackPresenter extends Presenter {

	private final Context context;
	private final IPlaybackView playbackView;
	/**
	 * List of the preset dialog; the shared item click listener compares the clicked parent
	 * against it to route the click.
	 */
	ListView mListView;
	/**
	 * Custom-range dialog, rebuilt on each initCustomTimeDialog call and dismissed by its own
	 * cancel and confirm buttons.
	 */
	private Dialog CustomTimeDialog;
	private TextView tvCancelCustomTimeDiloag;
	private TextView tvPosCustomTimeDiloag;

	public PlaybackPresenter(Context context, IPlaybackView playbackView) {
		this.context = context;
		this.playbackView = playbackView;
	}

	/**
	 * Both arguments are epoch millis; results arrive through the callback, so the view updates
	 * later, not before this method returns.
	 */
	public void getHistoryDatas(long lastStartTime, long lastEndTime) {
		GetHistoryMByMUtcNew.getHistoryMByMUtcNew(context, lastStartTime, lastEndTime, "BAIDU", new IRequestDada() {
			@Override
			public void onSuccess(List result) {
				// Each CarInfo yields one marker and one LatLng in the same pass, so index i in
				// both lists refers to the same record; an empty result still reaches the view as
				// two empty lists.
				List<CarInfo> carInfos = result;
				List<MarkerDataEntity> markerDataEntities = new ArrayList<MarkerDataEntity>();
				List<LatLng> latLngs = new ArrayList<LatLng>();
				for (CarInfo carInfo : carInfos) {
					MarkerDataEntity markerDataEntity = CarInfoUtils.getMarkerDataEntityNew(carInfo);
					LatLng latLng = new LatLng(carInfo.getLat(), carInfo.getLng());
					latLngs.add(latLng);
					markerDataEntities.add(markerDataEntity);
				}
				playbackView.renderMapLine(latLngs);
				playbackView.setCarToMap(markerDataEntities);
			}

			@Override
			public void onFailure(NetworkReasonEnums reasonEnums, String reason) {
				// The failure reason is toasted through the base class handler, then the view is
				// told there is nothing to show.
				sendToastMsg(context, reason);
				playbackView.isNullMsg();
			}
		});
	}

	@Override
	public void resume() {

	}

	@Override
	public void pause() {

	}

	/**
	 * Returns {now - 3,600,000, now}; the formatted string is only logged.
	 */
	public long[] getOneHourBeforTime() {
		long[] t = new long[2];
		long nowTime = System.currentTimeMillis();
		long oneHourBeforTime = nowTime - 60 * 60 * 1000;
		t[0] = oneHourBeforTime;
		t[1] = nowTime;

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date(oneHourBeforTime);
		String onehour = simpleDateFormat.format(date);
		Log.d("vivi", "获取一小时的日期---" + onehour);
		return t;
	}

	/**
	 * Start is local midnight of the current date, made by resetting hour, minute and second on a
	 * Calendar for today; end is now.
	 */
	public long[] getDayTime() {
		long[] t = new long[2];
		long nowTime = System.currentTimeMillis();
		Calendar todayStart = Calendar.getInstance();
		int year = todayStart.get(Calendar.YEAR);
		int month = todayStart.get(Calendar.MONTH);
		int day = todayStart.get(Calendar.DATE);

		todayStart.set(year, month, day, 0, 0, 0);
		long startDayTime = todayStart.getTimeInMillis();
		Date date = new Date(startDayTime);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String dayTime = simpleDateFormat.format(date);
		Log.d("vivi", "getDayTime---" + dayTime);

		t[0] = startDayTime;
		t[1] = nowTime;
		return t;
	}

	/**
	 * Yesterday's start comes from subtracting the current hour plus 24 hours and the current
	 * minutes, so at 14:30 it subtracts 38 h 30 min and lands on yesterday's midnight, keeping the
	 * current seconds.
	 */
	public long[] getDateOfYesterday() {
		long nowTime = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		Log.d("vivi", "h--" + h);
		Log.d("vivi", "min--" + min);
		long startTime = nowTime - (h + 24) * 60 * 60 * 1000 - min * 60 * 1000;
		Date date = new Date(startTime);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String startTimeStr = simpleDateFormat.format(date);
		Log.d("vivi", "获取昨天的开始时间---" + startTimeStr);

		// End is start plus 86,400,000 ms, so the range covers one full day ending near today's
		// midnight.
		long[] t = { startTime, startTime + 24 * 60 * 60 * 1000 };
		Date endTime = new Date(t[1]);
		SimpleDateFormat endTimeSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String endTimeStr = simpleDateFormat.format(endTime);
		Log.d("vivi", "获取昨天的结束时间---" + endTimeStr);
		return t;
	}

	/**
	 * Same steps as getDateOfYesterday with 48 extra hours: at 14:30 it subtracts 62 h 30 min,
	 * giving the midnight two days back.
	 */
	public long[] getTheDayBeforeYesterday() {
		long nowTime = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		int h = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		Log.d("vivi", "h--" + h);
		Log.d("vivi", "min--" + min);

		long startTime = nowTime - (h + 48) * 60 * 60 * 1000 - min * 60 * 1000;
		Date date = new Date(startTime);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String startTimeStr = simpleDateFormat.format(date);
		Log.d("vivi", "获取前一天的时间---" + startTimeStr);

		long[] t = { startTime, startTime + 24 * 60 * 60 * 1000 };
		Date endTime = new Date(t[1]);
		SimpleDateFormat endTimeSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String endTimeStr = simpleDateFormat.format(endTime);
		Log.d("vivi", "获取前一天的结束时间---" + endTimeStr);
		return t;
	}

	/**
	 * Picker of the most recently opened time dialog; the confirm callback reads it at click time.
	 */
	private WheelMain wheelMain;

	/**
	 * Shows a wheel date-time picker preset to now; flag 0 fills the start row of the custom list,
	 * any other value fills the end row.
	 */
	public void extracted(final int flag) {

		LayoutInflater inflater = LayoutInflater.from(context);
		final View timepickerview = inflater.inflate(R.layout.timepicker, null);
		ScreenInfo.getInstance(context);
		wheelMain = new WheelMain(timepickerview, true);
		wheelMain.screenheight = ScreenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		wheelMain.initDateTimePicker(year, month, day, hour, min);
		String title = context.getResources().getString(R.string.startTime_empty);
		// The title shows the start prompt unless flag is 1.
		if (flag == 1) {
			title = context.getResources().getString(R.string.endTime_empty);
		}
		new AlertDialog.Builder(context).setTitle(title).setView(timepickerview).setPositiveButton(context.getResources().getString(R.string.home_queding),

				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String content = context.getResources().getString(R.string.guiji_start);
						// The new start text is inserted at index 0, pushing the old start row to
						// index 1, which the next line removes by value so the list keeps one
						// start and one end row.
						if (flag == 0) {
							datasCustomTime.add(0, content + ":" + wheelMain.getTime());
							datasCustomTime.remove(datasCustomTime.get(1));
							// After a start is confirmed the end picker opens at once, so a user
							// picks both times in one pass.
							extracted(1);
						} else {
							content = context.getResources().getString(R.string.guiji_end);
							// The new end text goes in at index 1, shifting the old end row to
							// index 2 for removal.
							datasCustomTime.add(1, content + ":" + wheelMain.getTime());
							datasCustomTime.remove(datasCustomTime.get(2));
						}
						// The adapter wraps datasCustomTime directly, so this refresh is what
						// shows the edited rows.
						CustomTimeAdapter.notifyDataSetChanged();
					}
				}).setNegativeButton(context.getResources().getString(R.string.home_quxiao), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();

	}

	/**
	 * Index 0 is the start row and index 1 the end row; each holds its bare label until picked,
	 * then the label, a colon and the picker's time text.
	 */
	private List<String> datasCustomTime;
	private ListView mListView_CustomTimeDialog;

	/**
	 * Rebuilds the rows on every call, so times picked in an earlier session are dropped; it
	 * reuses the preset dialog's layout but makes the confirm button visible.
	 */
	public void initCustomTimeDialog() {
		CustomTimeDialog = new Dialog(context, R.style.mydialogstyle_history);
		View view = LayoutInflater.from(context).inflate(R.layout.dilaog_select_time_history_act, null);
		mListView_CustomTimeDialog = (ListView) view.findViewById(R.id.listView_select_time_histoty);
		datasCustomTime = new ArrayList<String>();
		datasCustomTime.add(context.getResources().getString(R.string.guiji_start));
		datasCustomTime.add(context.getResources().getString(R.string.guiji_end));
		CustomTimeAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, datasCustomTime);
		mListView_CustomTimeDialog.setAdapter(CustomTimeAdapter);
		mListView_CustomTimeDialog.setOnItemClickListener(onItemClickListener);
		tvCancelCustomTimeDiloag = (TextView) view.findViewById(R.id.tv_cancel_dialog);
		tvPosCustomTimeDiloag = (TextView) view.findViewById(R.id.tv_pos_dialog);
		tvPosCustomTimeDiloag.setVisibility(View.VISIBLE);
		tvCancelCustomTimeDiloag.setOnClickListener(onClickListener);
		tvPosCustomTimeDiloag.setOnClickListener(onClickListener);

		CustomTimeDialog.setContentView(view);
		CustomTimeDialog.setCancelable(true);
		CustomTimeDialog.show();
	}

	/**
	 * Handles both custom dialog buttons; confirm requests history only when both times parse to
	 * non-zero millis.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.tv_cancel_dialog) {
				CustomTimeDialog.dismiss();
			} else if (v.getId() == R.id.tv_pos_dialog) {
				long[] curstomTime = getCurstomTime();
				// Zero marks a row that was never picked, and the start row is checked first, so
				// only one toast shows at a time.
				if (curstomTime[0] == 0) {
					Toast.makeText(context, context.getResources().getString(R.string.startTime_empty), Toast.LENGTH_LONG).show();

				} else if (curstomTime[1] == 0) {
					Toast.makeText(context, context.getResources().getString(R.string.endTime_empty), Toast.LENGTH_LONG).show();
				} else {
					getHistoryDatas(curstomTime[0], curstomTime[1]);
					CustomTimeDialog.dismiss();
				}
			}

		}
	};

	/**
	 * Converts the two rows back to millis, leaving 0 for a row of five characters or fewer.
	 */
	private long[] getCurstomTime() {
		String start = datasCustomTime.get(0);
		long[] t = new long[2];

		// A longer row is read after its first five characters and must look like "y-M-d H:m": a
		// space between date and time, dashes in the date and a colon in the time.
		if (start.length() > 5) {
			String trim = start.substring(5, start.length());
			Calendar calendar = Calendar.getInstance();
			String[] split2 = trim.split(" ");
			String string = split2[0];
			String string2 = split2[1];
			String[] split = string.split("-");
			String[] split3 = string2.split(":");
			Log.d("vivi", "\tString[0]---- " + split3[0]);
			Log.d("vivi", "\tString[1]---- " + split3[1]);
			// Month is shifted from 1-based text to Calendar's 0-based field, so "3" becomes index
			// 2; seconds and millis stay as in the current time.
			calendar.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]), Integer.valueOf(split3[0]), Integer
					.valueOf(split3[1]));
			long timeInMillis = calendar.getTimeInMillis();
			Log.d("viviv", "mil----" + timeInMillis);
			Date date = new Date(timeInMillis);
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Log.d("vivi", "timeInMillisSta!!!!!!!" + sdf2.format(date));
			t[0] = timeInMillis;
		}
		String end = datasCustomTime.get(1);
		if (end.length() > 5) {
			String trim = end.substring(5, end.length());
			String[] split2 = trim.split(" ");
			String string = split2[0];
			String string2 = split2[1];
			String[] split = string.split("-");
			String[] split3 = string2.split(":");
			Calendar calendar = Calendar.getInstance();
			calendar.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, Integer.valueOf(split[2]), Integer.valueOf(split3[0]), Integer
					.valueOf(split3[1]));
			long timeInMillisE = calendar.getTimeInMillis();
			Date d = new Date(calendar.getTimeInMillis());
			SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Log.d("vivi", "end!!!!!!!" + sdf3.format(d));
			t[1] = timeInMillisE;
		}
		return t;
	}

	private ArrayAdapter<String> CustomTimeAdapter;
	/**
	 * Shared by the preset and custom lists; preset positions follow the order of the five entries
	 * added in initSelectTimeDialog.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions 0 to 3 compute a range, request it and close the preset dialog; position 4
			// swaps to the custom dialog.
			if (parent == mListView) {
				if (position == 0) {
					long[] dateOfBeforeYesterday = getTheDayBeforeYesterday();
					getHistoryDatas(dateOfBeforeYesterday[0], dateOfBeforeYesterday[1]);
					dialog.dismiss();
				} else if (position == 1) {
					long[] dateOfYesterday = getDateOfYesterday();
					getHistoryDatas(dateOfYesterday[0], dateOfYesterday[1]);
					dialog.dismiss();
				} else if (position == 2) {
					long[] dayTime = getDayTime();
					getHistoryDatas(dayTime[0], dayTime[1]);
					dialog.dismiss();
				} else if (position == 3) {
					long[] oneHourBeforTime = getOneHourBeforTime();
					getHistoryDatas(oneHourBeforTime[0], oneHourBeforTime[1]);
					dialog.dismiss();
				} else if (position == 4) {
					// The preset dialog is closed first, and its dismiss listener clears the
					// dialog field.
					dialog.dismiss();
					initCustomTimeDialog();
				}
			} else if (parent == mListView_CustomTimeDialog) {
				// Rows of the custom list open the start or end picker by position.
				if (position == 0) {
					extracted(0);
				} else if (position == 1) {
					extracted(1);
				}
			}
		}
	};
	/**
	 * Preset dialog; non-null only while open, because its dismiss listener sets it back to null.
	 */
	Dialog dialog;

	/**
	 * The null check stops a second preset dialog from stacking over an open one.
	 */
	public void initSelectTimeDialog() {
		if (dialog == null) {
			dialog = new Dialog(context, R.style.mydialogstyle_history);
			View view = LayoutInflater.from(context).inflate(R.layout.dilaog_select_time_history_act, null);
			mListView = (ListView) view.findViewById(R.id.listView_select_time_histoty);
			List<String> datas = new ArrayList<String>();
			datas.add(context.getResources().getString(R.string.guiji_qiantian));
			datas.add(context.getResources().getString(R.string.guiji_zuotian));
			datas.add(context.getResources().getString(R.string.guiji_jintian));
			datas.add(context.getResources().getString(R.string.guiji_yixiaoshiqian));
			datas.add(context.getResources().getString(R.string.guiji_zidingyi));
			SelectHistoryTimeAdapter adapter = new SelectHistoryTimeAdapter(context, datas);
			mListView.setAdapter(adapter);
			mListView.setOnItemClickListener(onItemClickListener);

			TextView tvCancelCustomTimeDiloag = (TextView) view.findViewById(R.id.tv_cancel_dialog);
			tvCancelCustomTimeDiloag.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setContentView(view);
			dialog.setCancelable(true);
			dialog.show();
			// Clearing the field on dismiss is what lets the next call build and show the dialog
			// again.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					PlaybackPresenter.this.dialog = null;
				}
			});
		}
	}
}
