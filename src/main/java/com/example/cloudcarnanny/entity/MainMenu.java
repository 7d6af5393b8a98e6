/*
 * Plain holder for one menu item, filled by MainMenuEnum.getMainMenus and read by gotoUi, which
 * dispatches on dec; toString prints all seven fields.
 */
package com.example.cloudcarnanny.entity;

public class MainMenu {
	public int ic;
	public int resString;
	public int dec;
	public int position;
	public int isMome;
	public int isHidden;
	public String remarts;

	@Override
	public String toString() {
		return "MainMenu [ic=" + ic + ", resString=" + resString + ", dec="
				+ dec + ", position=" + position + ", isMome=" + isMome
				+ ", isHidden=" + isHidden + ", remarts=" + remarts + "]";
	}

}
