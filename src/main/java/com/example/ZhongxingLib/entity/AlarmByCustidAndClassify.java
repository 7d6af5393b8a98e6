/*
 * Mutable record of one alarm entry, with each value in a private field behind a matching getter
 * and setter. Only the coordinates are numeric; the time, identifiers, contact details, address
 * and plate are all kept as strings, so nothing here parses or checks them. Setters store their
 * argument unchanged, null included, and toString lists every field in declaration order.
 */
package com.example.ZhongxingLib.entity;

public class AlarmByCustidAndClassify {

  private String Id;
  private String Ptime;
  private String Macid;
  /**
   * Lon and Lat are primitive doubles, so an object whose coordinates were never set reports 0.0,
   * which looks the same as a real zero coordinate.
   */
  private double Lon;
  private double Lat;
  private String FullName;
  /**
   * IntervalTime is held as text rather than a number, so any arithmetic on it has to parse it
   * first.
   */
  private String IntervalTime;
  private String linkName;
  private String linkTel;
  private String addr;
  private String platenumber;

  public String getId() {
    return Id;
  }

  public void setId(String Id) {
    this.Id = Id;
  }

  public String getPtime() {
    return Ptime;
  }

  public void setPtime(String Ptime) {
    this.Ptime = Ptime;
  }

  public String getMacid() {
    return Macid;
  }

  public void setMacid(String Macid) {
    this.Macid = Macid;
  }

  public double getLon() {
    return Lon;
  }

  public void setLon(double Lon) {
    this.Lon = Lon;
  }

  public double getLat() {
    return Lat;
  }

  public void setLat(double Lat) {
    this.Lat = Lat;
  }

  public String getFullName() {
    return FullName;
  }

  public void setFullName(String FullName) {
    this.FullName = FullName;
  }

  public String getIntervalTime() {
    return IntervalTime;
  }

  public void setIntervalTime(String IntervalTime) {
    this.IntervalTime = IntervalTime;
  }

  public String getLinkName() {
    return linkName;
  }

  public void setLinkName(String linkName) {
    this.linkName = linkName;
  }

  public String getLinkTel() {
    return linkTel;
  }

  public void setLinkTel(String linkTel) {
    this.linkTel = linkTel;
  }

  public String getAddr() {
    return addr;
  }

  public void setAddr(String addr) {
    this.addr = addr;
  }

  public String getPlatenumber() {
    return platenumber;
  }

  public void setPlatenumber(String platenumber) {
    this.platenumber = platenumber;
  }

  /**
   * String fields are printed inside single quotes and the doubles are printed bare, so a null
   * string shows as 'null', e.g. "Id='null', Ptime='null', Macid='null', Lon=0.0, Lat=0.0, ...".
   */
  @Override
  public String toString() {
    return "AlarmByCustidAndClassify{" +
        "Id='" + Id + '\'' +
        ", Ptime='" + Ptime + '\'' +
        ", Macid='" + Macid + '\'' +
        ", Lon=" + Lon +
        ", Lat=" + Lat +
        ", FullName='" + FullName + '\'' +
        ", IntervalTime='" + IntervalTime + '\'' +
        ", linkName='" + linkName + '\'' +
        ", linkTel='" + linkTel + '\'' +
        ", addr='" + addr + '\'' +
        ", platenumber='" + platenumber + '\'' +
        '}';
  }
}
