/*
 * Serializable holder of five public fields with no logic; toString lists every field, putting
 * remarts last and quoting it.
 */
package com.example.cloudcarnanny.entity;

import java.io.Serializable;

public class DataAnalysis implements Serializable{

	public int ic;
	public String remarts;
	public int resourse;
	public int dec;
	public int isEnable;

	@Override
	public String toString() {
		return "DataAnalysis{" +
				"ic=" + ic +
				", resourse=" + resourse +
				", dec=" + dec +
				", isEnable=" + isEnable +
				", remarts='" + remarts + '\'' +
				'}';
	}

	

}
