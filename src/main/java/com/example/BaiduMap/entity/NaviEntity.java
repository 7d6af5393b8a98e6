/*
 * Bundles an Android Activity with four double coordinates (sla, sln, ela, eln) so they can be
 * passed around together, with a getter and setter for each field and a toString that prints all
 * five.
 */
package com.example.BaiduMap.entity;

import android.app.Activity;

import java.io.Serializable;

public class NaviEntity implements Serializable{

	/**
	 * Marked transient, so Java serialization skips the Activity; after deserialization it is null
	 * and must be set again through setActivity.
	 */
	private transient Activity activity;

	private double sla;// 起终点纬度
	private double sln;// 起终点经度
	private double ela;
	private double eln;

	public NaviEntity(Activity activity, double sla, double sln, double ela,
			double eln) {
		super();
		this.activity = activity;
		this.sla = sla;
		this.sln = sln;
		this.ela = ela;
		this.eln = eln;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public double getSla() {
		return sla;
	}

	public void setSla(double sla) {
		this.sla = sla;
	}

	public double getSln() {
		return sln;
	}

	public void setSln(double sln) {
		this.sln = sln;
	}

	public double getEla() {
		return ela;
	}

	public void setEla(double ela) {
		this.ela = ela;
	}

	public double getEln() {
		return eln;
	}

	public void setEln(double eln) {
		this.eln = eln;
	}

	@Override
	public String toString() {
		// The Activity is printed through its own toString, or as "null" when it was never set or
		// was lost in serialization.
		return "NaviEntity{" + "activity=" + activity + ", sla=" + sla + ", sln=" + sln + ", ela=" + ela + ", eln=" + eln + '}';
	}

}
