/*
 * Defines a fixed set of settings entries. Each entry bundles a drawable id, a string resource id,
 * an int `dec`, an int `isEnable` flag and a remark string, all read back through getters. Every
 * field also has a setter. Enum constants are single instances, so a value changed through a
 * setter is seen by every later reader of that constant in the same process.
 */
package com.example.cloudcarnanny.enums;

import com.example.cloudcarnanny.R;

public enum SettingTypeEnum {
    /**
     * Constants are not declared in `dec` order: REFRESHTIME carries 9 while JIBENXINXI carries 0.
     * Code that wants the `dec` order must sort by `getDec` rather than rely on `ordinal()`. The
     * `dec` values 0 to 9 each appear exactly once across the ten constants.
     */
    REFRESHTIME(R.drawable.ic_refreshime, R.string.str_refresh_time_setting, 9, 1,"\u02e2\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"),
    JIBENXINXI(R.drawable.btn_sel_user, R.string.main_jibenxinxi, 0, 0,"\ufffd\ufffd\ufffd\ufffd\u03e2"),
    XIUGAIMIMA(R.drawable.setting2, R.string.main_xiugaimima, 1, 1,"\ufffd\u07b8\ufffd\ufffd\ufffd\ufffd\ufffd"),
    TISHIYINSHEZHI(R.drawable.setting5, R.string.main_tishiy, 5, 0,"\ufffd\ufffd\u02be\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"),
    QIEHUANYONGHU(R.drawable.setting6, R.string.main_qiehuanyonghu, 2, 0,"\ufffd\u043b\ufffd\ufffd\u00fb\ufffd"),
    BAOJINGXINXIZHEZHI(R.drawable.setting3, R.string.gonnengshezhi, 3, 0,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2\ufffd\ufffd\ufffd\ufffd"),
    YIJIANFENXIANG(R.drawable.setting4, R.string.main_yijianfenx, 4, 1,"\u04bb\ufffd\ufffd\ufffd\ufffd\ufffd"),
    YAOYIYAO(R.drawable.on, R.string.str_yaoyiyao, 6, 0,"\u04a1\u04bb\u04a1"),
    GUANYUWOMEN(R.drawable.about, R.string.about, 7, 1,"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"),
    TUICHUDENGLU(R.drawable.setting7, R.string.main_tuichudenglu, 8, 1,"\ufffd\u02f3\ufffd\ufffd\ufffd\u00bc"),
    ;

    private int ic;
    private int resourse;
    private int dec;
    /**
     * Every declared constant sets this to 0 or 1. Because the type is int, `setIsEnable` accepts
     * any other value as well.
     */
    private int isEnable;
    private String remarts;

    /**
     * Arguments bind by position. The first two are both int resource ids, so swapping them would
     * still compile and silently show the wrong icon or text.
     */
    SettingTypeEnum(int ic, int resourse, int dec, int isEnable,String remarts) {
        this.ic = ic;
        this.resourse = resourse;
        this.dec = dec;
        this.isEnable = isEnable;
        this.remarts = remarts;
    }

    public int getIc() {
        return ic;
    }

    public void setIc(int ic) {
        this.ic = ic;
    }

    public int getResourse() {
        return resourse;
    }

    public void setResourse(int resourse) {
        this.resourse = resourse;
    }

    public int getDec() {
        return dec;
    }

    public void setDec(int dec) {
        this.dec = dec;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public String getRemarts() {
        return remarts;
    }

    public void setRemarts(String remarts) {
        this.remarts = remarts;
    }
}
