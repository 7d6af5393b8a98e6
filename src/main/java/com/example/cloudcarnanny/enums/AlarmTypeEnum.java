package com.example.cloudcarnanny.enums;

import com.example.cloudcarnanny.R;

import java.util.ArrayList;
import java.util.List;

/** 报警数据参考
 */
public enum AlarmTypeEnum {
    SOS(-1,1,"1","0","SOS", -1),//sos报警
    FANGDAO(-1,2,"2","0","防盗", -1),//防盗报警
    CHUJIE(-1,3,"3","0","出界", -1),//出界报警
    RUJIE(-1,4,"4","0","入界", -1),//入界报警
    DUANDIAN(R.string.ty_duandian,5,"5","1","断电", R.string.ty_duandian1),//断电报警
    GAOSU(R.string.ty_gaosu,6,"6","1","高速", R.string.ty_gaosu1),//高速报警
    DISU(-1,7,"7","0","低速", -1),//低速报警
    DIDIAN(R.string.ty_didian,8,"8","1","低电", R.string.ty_didian1),//低电报警
    ZHENDONG(R.string.ty_zhendong,9,"9","1","震动", R.string.ty_zhendong1),//震动报警
    YIDONG(R.string.ty_yidong,10,"10","1","移动", R.string.ty_yidong1),//移动报警
    FUWEI(-1,11,"11","0","复位", -1),//复位报警
    RUMANGQU(-1,12,"12","0","入盲区", -1),//入盲区
    CHUMANGQU(-1,13,"13","0","出盲区", -1),//出盲区
    KAICHEMEN(-1,14,"14","0","开车门", -1),//开车门
    GUANCHEMEN(-1,15,"15","0","关车门", -1),//关车门
    ACCKAI(-1,16,"16","0","Acc开", -1),//Acc开
    PENGZHUANG(-1,17,"17","0","碰撞", -1),//碰撞
    FANGUN(-1,18,"18","0","翻滚", -1),//翻滚
    GEO(-1,19,"19","0","GEO(X)", -1),//GEO(X)
    DAISU(-1,20,"20","0","怠速", -1),//怠速
    PIJIA(R.string.ty_pijia,21,"21","1","疲驾", R.string.ty_pijia1),//疲劳
    WANGGUAN(-1,22,"22","0","网关(X)", -1),//网关(X)
    TUOCHE(-1,23,"23","0","拖车(X)", -1),//拖车(X)
    CHAOTING(-1,24,"24","0","超停", -1),//超停
    JIUYUAN(-1,25,"25","0","4s救援", -1),//4s救援

    OBDGUZHANG(R.string.ty_obdguzhang,26,"26","1","OBD故障", R.string.ty_obdguzhang1),//OBD故障
    YOULIANGBAOJING(-1,27,"27","0","油量报警", -1),//油量报警
    CHEKUANGYICHANG(-1,28,"28","0","车况异常", -1),//车况异常
    GAOYA(-1,29,"29","0","高压", -1),//高压
    OBDYANCHONGGUZHANG(-1,30,"30","0","OBD严重故障", -1),//OBD严重故障
    TUOGUANBAOJING(-1,31,"31","0","脱管报警", -1),//脱管报警
    LANYABAOJING(-1,32,"32","0","蓝牙模块报警", -1),//蓝牙模块报警
    GPSXINHAOGANYAOBAOJING(-1,33,"33","0","GPS信号干扰报警", -1),//GPS信号干扰报警
    GSMXINHAOGANYAOBINGJING(-1,34,"34","0","GSM信号干扰报警", -1),//GSM信号干扰报警
    GUANGDIANBAOJING(-1,35,"35","0","光电报警", -1),//光电报警
    YIZHANGBAOJING(-1,36,"36","0","异常报警", -1),//异常报警
    LIXIANBAOJING(-1,37,"37","0","离线报警", -1),//离线报警
    CHAIXIEBAOJING(-1,38,"38","0","拆卸报警", -1),//拆卸报警
    TINGCHEBAOJING(-1,39,"39","0","停车报警", -1),//停车报警
    GANRAOBAOJING(-1,40,"40","0","干扰报警", -1),//干扰报警
    FEIFAQIDONGBAOJING(-1,41,"41","0","非法启动报警", -1),//非法启动报警
    CHABABAOJING(-1,48,"48","0","插拔报警", -1);//插拔报警

	private int resourse; //资源id
	//报警类型码
	private String dec;
	//alarmType
	private int desn_hex;

	//是否展示 1：则展示 0：不展示
	private String isEnable;
	//备注
	private String remarts;
	//通知内容
	private int notifyContent;
	

	private AlarmTypeEnum(int resourse,
								 int desn_hex, String dec,String isEnable,String remarts,int notifyContent) {
		this.resourse = resourse;
		this.dec = dec;
		this.desn_hex = desn_hex;
		this.isEnable = isEnable;
		this.remarts = remarts;
		this.notifyContent = notifyContent;
	}

	/**
	 * @return the resourse
	 */
	public int getResourse() {
		return resourse;
	}

	/**
	 * @param resourse
	 *            the resourse to set
	 */
	public void setResourse(int resourse) {
		this.resourse = resourse;
	}

	/**
	 * @return the dec
	 */
	public String getDec() {
		return dec;
	}

	/**
	 * @param dec
	 *            the dec to set
	 */
	public void setDec(String dec) {
		this.dec = dec;
	}

	/**
	 * @return the desn_hex
	 */
	public int getDesn_hex() {
		return desn_hex;
	}

	/**
	 * @param desn_hex
	 *            the desn_hex to set
	 */
	public void setDesn_hex(int desn_hex) {
		this.desn_hex = desn_hex;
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
	public int getNotifyContent() {
		return notifyContent;
	}
	public void setNotifyContent(int notifyContent) {
		this.notifyContent = notifyContent;
	}

	public String getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}

	//根据报警类型码取资源id
	public static int getName(String index) {
		for (AlarmTypeEnum c : AlarmTypeEnum.values()) {
			if (c.getDec().equals(index)) {
				return c.resourse;
			}
		}
		return -1;
	}
	
	//根据报警类型码取备注
	public static String getRemarts(String index) {
		for (AlarmTypeEnum c : AlarmTypeEnum.values()) {
			if (c.getDec().equals(index)) {
				return c.getRemarts();
			}
		}
		return "-1";
	}
	//根据报警类型码取通知内容
	public static int getContent(String index) {
		for (AlarmTypeEnum c : AlarmTypeEnum.values()) {
			if (c.getDec().equals(index)) {
				return c.notifyContent;
			}
		}
		return -1;
	}

	//获取所有可显示的报警类型码
	public static String[] getEnable() {
		List<String> list = new ArrayList<String>();
		for (AlarmTypeEnum c : AlarmTypeEnum.values()) {
			if (c.getIsEnable().equals("1")) {
				list.add(c.dec);
			}
		}
		String[] toBeStored = list.toArray(new String[list.size()]);
		return toBeStored;
	}

}
