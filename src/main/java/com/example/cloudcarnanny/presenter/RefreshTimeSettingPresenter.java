/*
 * Lets the user view and edit two refresh intervals stored through XNGlobal: an index time and a
 * location time. The constructor loads both stored values and pushes them into the view as
 * strings. timeDialog then shows a numeric input dialog, and its confirm handler parses the entry,
 * saves it through XNGlobal and echoes it to the view, with the flag choosing which interval.
 */
package com.example.cloudcarnanny.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.example.ZhongxingLib.utils.ToastUtil;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.utils.XNGlobal;
import com.example.cloudcarnanny.view.IRefreshTimeSettingView;

public class RefreshTimeSettingPresenter extends Presenter {

	private final Context context;
	private final IRefreshTimeSettingView refreshTimeSettingView;
	/**
	 * Reassigned on each timeDialog call; the confirm listener reads this field rather than a
	 * local variable.
	 */
	private EditText etTime;

	public RefreshTimeSettingPresenter(Context context, IRefreshTimeSettingView refreshTimeSettingView) {
		this.context = context;
		this.refreshTimeSettingView = refreshTimeSettingView;
		refreshTimeSettingView.setIndexTime("" + XNGlobal.getIndexTime(context));
		refreshTimeSettingView.setLocTime("" + XNGlobal.getLocTime(context));
	}

	@Override
	public void resume() {

	}

	@Override
	public void pause() {

	}

	public void timeDialog(final int flag) {

		View editorTime = LayoutInflater.from(context).inflate(R.layout.editor_time, null);
		etTime = (EditText) editorTime.findViewById(R.id.et_time);
		etTime.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Hint suggests 30 by default and 5 when flag is 1; for example, flag 1 formats the
		// suggestion string with 5.
		int s = 30;
		if (flag == 1) {
			s = 5;
		}
		etTime.setHint(String.format(context.getString(R.string.str_suggest_time), s));
		new AlertDialog.Builder(context).setTitle(context.getString(R.string.str_time_unit)).setView(editorTime).setPositiveButton(context.getResources().getString(R.string.home_queding),

				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Empty or non-numeric input makes parseInt throw, so nothing is saved and
						// the early return skips the success toast.
						try {
							String timeStr = etTime.getText().toString().trim();
							int time = Integer.parseInt(timeStr);

							// Flag 0 updates the index time; any other flag, including 1, updates
							// the location time.
							if (flag == 0) {
								XNGlobal.setIndexTime(context, time);
								// The view gets the trimmed text as typed, so "007" is displayed
								// while 7 is stored.
								refreshTimeSettingView.setIndexTime(timeStr);
							} else {
								XNGlobal.setLocTime(context, time);
								refreshTimeSettingView.setLocTime(timeStr);
							}
						} catch (Exception e) {
							ToastUtil.showShortToast(context, context.getString(R.string.str_input_right_info));
							e.printStackTrace();
							return;
						}
						ToastUtil.showShortToast(context, context.getString(R.string.str_setting_success));
					}
				}).setNegativeButton(context.getResources().getString(R.string.home_quxiao), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}
}
