/*
 * Shows a data-analysis menu as a list and opens a detail screen for the tapped row. setView
 * inflates the layout and registers the activity with the application, initView wires the title
 * bar, adapter and click listener, and onBack removes the activity through that same application
 * object. The click handler reads the tapped item's dec value to choose the target screen.
 */
package com.example.cloudcarnanny.view.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.cloudcarnanny.BaseAct;
import com.example.cloudcarnanny.MyApplication;
import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.entity.DataAnalysis;
import com.example.cloudcarnanny.view.adapter.DataAnalysisAdapter;

/**
 * 数据分析
 */
public class DataAnalysisAct extends BaseAct{
	/**
	 * Kept so onBack can finish the activity through the same object that registered it.
	 */
	private MyApplication application;
	private ListView listView_setting;
	private DataAnalysisAdapter dataAnalysisAdapter;
	
	@Override
	public void setView(Bundle savedInstanceState) {
		super.setView(savedInstanceState);
		baseSetContentView(R.layout.act_dataanalysis);
		application = (MyApplication) getApplication();
		application.addActivity(this);
	}

	@Override
	public void initView() {
		backBase();
		centerTextBase(getString(R.string.str_data_analysis));
		listView_setting = (ListView)findViewById(R.id.listView_dataanalysis);
		dataAnalysisAdapter = new DataAnalysisAdapter(this);
		listView_setting.setAdapter(dataAnalysisAdapter);
		// The listener field is set when the activity is constructed, so it is already non-null
		// when initView runs.
		listView_setting.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void setListener() {
	}

	@Override
	public void onBack() {
		application.FinishActivity(this);
	}
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Created on every click but only carries data for the alarm rows; rows 1 to 3 pass
			// null instead.
			Intent intent  = new Intent();
			DataAnalysis	dataAnalysis = (DataAnalysis) dataAnalysisAdapter
					.getItem(position);
			// Values 4 to 6 all open AlarmTotalAct and differ only in the classify extra (5, 38 or
			// 3); any other value does nothing.
			switch (dataAnalysis.dec) {
				case 1:
					goToActivity(DataAnalysisAct.this, MileageChartAct.class, null);
					break;
				case 2:
					goToActivity(DataAnalysisAct.this, OffLineTotalAct.class, null);
					break;
				case 3:
					goToActivity(DataAnalysisAct.this, StopTotalAct.class, null);
					break;
				case 4://超速
					intent.putExtra("classify",5);
					goToActivity(DataAnalysisAct.this, AlarmTotalAct.class,intent);
					break;
				case 5://断电
					intent.putExtra("classify",38);
					goToActivity(DataAnalysisAct.this, AlarmTotalAct.class,intent);
					break;
				case 6://震动
					intent.putExtra("classify",3);
					goToActivity(DataAnalysisAct.this, AlarmTotalAct.class,intent);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Nothing in this screen responds to the title bar's right-side action.
	 */
	@Override
	public void rightOperation(int flag) {
	}

}
