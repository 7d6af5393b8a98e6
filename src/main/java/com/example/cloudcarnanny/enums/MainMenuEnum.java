/*
 * Defines the home screen menu items and the screen each one opens. Each constant fixes an icon, a
 * label string, a numeric code held in dec, a position and two flags. getMainMenus copies the
 * constants into MainMenu objects, getName looks up an icon and label by code, and gotoUi maps a
 * MainMenu's dec to the Activity it starts. The dec code is the key shared by all three methods,
 * so a new item needs both a constant here and a matching branch in gotoUi.
 */
package com.example.cloudcarnanny.enums;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.example.cloudcarnanny.R;
import com.example.cloudcarnanny.entity.MainMenu;
import com.example.cloudcarnanny.view.act.AlarmCenterAct;
import com.example.cloudcarnanny.view.act.CloudCarCommunityAct;
import com.example.cloudcarnanny.view.act.DefenceCtrlAct;
import com.example.cloudcarnanny.view.act.DefenceSettingAct;
import com.example.cloudcarnanny.view.act.PlayBackAct;
import com.example.cloudcarnanny.view.act.TrackFragAct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public enum MainMenuEnum {
	// ic,resString,dec,position,isMome,isHidden,remarts
	// 分别代表，显示图片，显示资源，编号，位置，是否是常用数据，是否隐藏，备注

	CHELIANGWEIZHI(R.drawable.car_locatin, R.string.home_cheliangweizhi, 1,1,0,0,"车辆位置"), // 第一个
	
	/**
	 * Codes skip 3 and 6 to 9; position equals dec on every constant, and no item is marked common
	 * or hidden.
	 */
	LISHIGUIJI(R.drawable.trace, R.string.home_lishiguiji, 2,2,0,0,"历史轨迹"), // 第二个
	SHEFANGKONGZHI(R.drawable.she_fang, R.string.home_shefangkongzhi, 4,4,0,0,"设防控制"),
	BOAJINGZHONGXIN(R.drawable.bao_jing_zhong_xin,
			R.string.home_baojingliebiao, 5,5,0,0,"报警中心"), 
	DIANZIWEILAN(R.drawable.ser, R.string.str_defence, 10,10,0,0,"电子围栏"),
	ZHOUBIANXINXI(R.drawable.zhou_bian, R.string.home_yuncheshequ, 11,11,0,0,"云车社区");

	/**
	 * These fields are not final, and the setters change the single shared constant, so a setDec
	 * or setIc call alters what every later getName, getMainMenus and gotoUi call sees.
	 */
	private int ic;
	private int resString;
	private int dec;
	private int position;
	private int isMome;
	private int isHidden;
	private String remarts;

	private static AlertDialog.Builder builder;

	private MainMenuEnum(int ic, int resString, int dec,int position,int isMome,int isHidden,String remarts) {
		this.ic = ic;
		this.resString = resString;
		this.dec = dec;
		this.isMome = isMome;
		this.remarts = remarts;
		this.position = position;
		this.isHidden = isHidden;

	}

	/**
	 * @return the ic
	 */
	public int getIc() {
		return ic;
	}

	/**
	 * @param ic
	 *            the ic to set
	 */
	public void setIc(int ic) {
		this.ic = ic;
	}

	/**
	 * @return the resString
	 */
	public int getResString() {
		return resString;
	}

	/**
	 * @param resString
	 *            the resString to set
	 */
	public void setResString(int resString) {
		this.resString = resString;
	}

	/**
	 * @return the dec
	 */
	public int getDec() {
		return dec;
	}

	/**
	 * @param dec
	 *            the dec to set
	 */
	public void setDec(int dec) {
		this.dec = dec;
	}

	/**
	 * @return the position
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * @param position
	 *            the position to set
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * @return the isMome
	 */
	public int getIsMome() {
		return isMome;
	}

	/**
	 * @param isMome
	 *            the isMome to set
	 */
	public void setIsMome(int isMome) {
		this.isMome = isMome;
	}

	/**
	 * @return the remarts
	 */
	public String getRemarts() {
		return remarts;
	}

	/**
	 * @param remarts
	 *            the remarts to set
	 */
	public void setRemarts(String remarts) {
		this.remarts = remarts;
	}

	/**
	 * @return the isHidden
	 */
	public int getIsHidden() {
		return isHidden;
	}

	/**
	 * @param isHidden
	 *            the isHidden to set
	 */
	public void setIsHidden(int isHidden) {
		this.isHidden = isHidden;
	}

	/**
	 * Returns a map with key 1 for the icon and key 2 for the label, both -1 when no constant has
	 * that code. For example, getName(4) gives she_fang and home_shefangkongzhi, while getName(3)
	 * gives -1 and -1. The loop does not stop early, so if two constants shared a code the last
	 * one would win.
	 */
	public static HashMap<Integer, Integer> getName(int index) {
		HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
		map.put(1, -1);
		map.put(2, -1);
		for (MainMenuEnum c : MainMenuEnum.values()) {
			if (c.getDec() == index) {
				map.put(1, c.ic);
				map.put(2, c.resString);
			}
		}
		return map;
	}

	/**
	 * Builds a fresh list in declaration order on each call. It copies dec, position, the two
	 * flags and remarts, but not ic or resString, which stay 0 and can be fetched with
	 * getName(dec).
	 */
	public static List<MainMenu> getMainMenus() {
		List<MainMenu> list=new ArrayList<MainMenu>();
		MainMenuEnum[] e = MainMenuEnum.values();
		MainMenu s;
		for (int i = 0; i < e.length; i++) {
			s = new MainMenu();
			s.dec=e[i].getDec();
			s.position=e[i].getPosition();
			s.isMome=e[i].getIsMome();
			s.isHidden=e[i].getIsHidden();
			s.remarts=e[i].getRemarts();
			list.add(s);
		}
		return list;
	}

	/**
	 * Starts the Activity chosen by menuIdx.dec; for example, 5 opens AlarmCenterAct. A code
	 * without a branch, such as 3, starts nothing, and a null menuIdx throws NullPointerException.
	 */
	public static void gotoUi(Context mCtx, MainMenu menuIdx) {
		Intent intent;

		// 车辆位置
		if (menuIdx.dec == 1) {
			intent = new Intent(mCtx, TrackFragAct.class);
			mCtx.startActivity(intent);
		}else
			// 历史轨迹
			if (menuIdx.dec == 2) {
				intent = new Intent(mCtx, PlayBackAct.class);
				mCtx.startActivity(intent);
			}else
				// 设防控制
				if (menuIdx.dec == 4) {
					intent = new Intent(mCtx, DefenceCtrlAct.class);
					mCtx.startActivity(intent);
				}else
					// 报警中心
					if (menuIdx.dec == 5) {
						intent = new Intent(mCtx, AlarmCenterAct.class);
						mCtx.startActivity(intent);
					}else
				// 电子围栏设置
				if (menuIdx.dec == 10) {
					intent = new Intent(mCtx, DefenceSettingAct.class);
					mCtx.startActivity(intent);
				}else
			// 云车社区
			if (menuIdx.dec == 11) {
				mCtx.startActivity(new Intent(mCtx,CloudCarCommunityAct.class));
			}
	}
}
