/*
 * Holds one map point as plain fields: the coordinates and heading used to place and rotate a
 * marker, plus device status and popup flags. It is Serializable, so it can travel in an Intent or
 * Bundle. Many fields have a setter but no getter here.
 */
package com.example.BaiduMap.entity;

import java.io.Serializable;

/**
 * 地图上一个点（车辆或手机位置）及其弹窗的数据；字段名与 CarInfo 相同（Gson 互转）
 */
public class MarkerDataEntity implements Serializable {

	private long sys_time;// 设备时间
	private String user_name;// 设备名称
	/**
	 * Latitude and longitude are read by BaseTextureMap to build the LatLng for markers and
	 * polylines.
	 */
	private double lat;
	private double lng;
	private long datetime;// 设备上传时间
	private long heart_time;
	private String su;// 1=ACC开   0=ACC 关
	private String statusStr;// 说明状态
	private String status;// 设备状态
	/**
	 * Heading in degrees; BaseTextureMap turns it into the map's counter-clockwise rotation, e.g.
	 * 90 becomes 270.
	 */
	private float hangxiang;// 设备方向
	private String sim_id;// sim卡编号
	private String user_id;// 设备编号
	private String sale_type;// 是否是分享设备  1 分享设备  0 自己设备
	private String iconType;// 图标类型
	private long server_time;// 服务器的时间
	private String product_type;
	private String expire_date;// 到期的时间
	private String group_id;// 分组编号
	private String setSignalType;// 信号分类
	private String electric;// 电量
	private String addr;// 地址
	private String Statenumber;
	private String motionState;// 运动状态 0-静止 1-运动 2-运动且停车
	private String motionDescription;// 当前运动或停车状态的持续时间描述
	private boolean isEnable;// true 是可以登录，false 不可以登录
	private boolean isExpire;// true 是过期，false 没有过期
	private String left;
	/**
	 * Starts true, so a point built without setMore shows the track, playback and settings
	 * buttons; setMore(false) hides them.
	 */
	private boolean more = true;// 弹窗显示轨迹、回放、设置按钮
	/**
	 * Starts false, so a point counts as a device point unless setMyLoc(true) marks the phone's
	 * own position.
	 */
	private boolean myLoc;// 是否是手机自己的位置
	/**
	 * Starts true and has no setter here, so through these accessors the address row always shows.
	 */
	private boolean showAddr = true;// 弹窗显示地址

	/**
	 * Setter only; datetime, su, statusStr, user_id, sale_type, iconType, server_time,
	 * expire_date, group_id, setSignalType, electric, addr and left are likewise write-only
	 * through these accessors.
	 */
	public void setSys_time(long sys_time) {
		this.sys_time = sys_time;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setDatetime(long datetime) {
		this.datetime = datetime;
	}

	public long getHeart_time() {
		return heart_time;
	}

	public void setHeart_time(long heart_time) {
		this.heart_time = heart_time;
	}

	public void setSu(String su) {
		this.su = su;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the raw float with no normalization here; the rotation code applies % 360 itself.
	 */
	public float getHangxiang() {
		return hangxiang;
	}

	public void setHangxiang(float hangxiang) {
		this.hangxiang = hangxiang;
	}

	public String getSim_id() {
		return sim_id;
	}

	public void setSim_id(String sim_id) {
		this.sim_id = sim_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setSale_type(String sale_type) {
		this.sale_type = sale_type;
	}

	public void setIconType(String iconType) {
		this.iconType = iconType;
	}

	public void setServer_time(long server_time) {
		this.server_time = server_time;
	}

	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public void setExpire_date(String expire_date) {
		this.expire_date = expire_date;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public void setSetSignalType(String setSignalType) {
		this.setSignalType = setSignalType;
	}

	public void setElectric(String electric) {
		this.electric = electric;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getStatenumber() {
		return Statenumber;
	}

	public void setStatenumber(String Statenumber) {
		this.Statenumber = Statenumber;
	}

	/**
	 * A String, so the codes in its field comment arrive as text such as "1".
	 */
	public String getMotionState() {
		return motionState;
	}

	public void setMotionState(String motionState) {
		this.motionState = motionState;
	}

	public String getMotionDescription() {
		return motionDescription;
	}

	public void setMotionDescription(String motionDescription) {
		this.motionDescription = motionDescription;
	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean enable) {
		isEnable = enable;
	}

	public boolean isExpire() {
		return isExpire;
	}

	public void setExpire(boolean expire) {
		isExpire = expire;
	}

	public void setLeft(String left) {
		this.left = left;
	}

	public boolean isMore() {
		return more;
	}

	public void setMore(boolean more) {
		this.more = more;
	}

	public boolean isMyLoc() {
		return myLoc;
	}

	public void setMyLoc(boolean myLoc) {
		this.myLoc = myLoc;
	}

	public boolean isShowAddr() {
		return showAddr;
	}
}
