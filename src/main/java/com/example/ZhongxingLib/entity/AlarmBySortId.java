/*
 * Mutable holder for one alarm record that pairs a numeric classification code with a text
 * description and a type string, next to position, speed, direction, two timestamps and a visited
 * flag. Each private field has a getter and a setter that store the argument unchanged, nulls
 * included, and toString renders them all in declaration order. Only Lat, Lon and Classify are
 * numeric. Speed, direction, both times and the visited flag stay strings, so this class does no
 * conversion or range checks.
 */
package com.example.ZhongxingLib.entity;

public class AlarmBySortId {

  private String Id;
  private String Fullname;
  private String Macid;
  private double Lat;
  private double Lon;
  /**
   * Classify is a primitive int, so an unset code reads 0. ClassifyDescribe and classifyType are
   * independent fields, and no setter here keeps them in step with the code.
   */
  private int Classify;
  private String Speed;
  private String Dir;
  private String ClassifyDescribe;
  private String Ptime;
  private String Addtime;
  /**
   * Visited is held as a string rather than a boolean, and no set of allowed values is enforced.
   */
  private String Visited;
  private String classifyType;

  public String getId() {
    return Id;
  }

  public void setId(String Id) {
    this.Id = Id;
  }

  public String getFullname() {
    return Fullname;
  }

  public void setFullname(String Fullname) {
    this.Fullname = Fullname;
  }

  public String getMacid() {
    return Macid;
  }

  public void setMacid(String Macid) {
    this.Macid = Macid;
  }

  public double getLat() {
    return Lat;
  }

  public void setLat(double Lat) {
    this.Lat = Lat;
  }

  public double getLon() {
    return Lon;
  }

  public void setLon(double Lon) {
    this.Lon = Lon;
  }

  public int getClassify() {
    return Classify;
  }

  public void setClassify(int Classify) {
    this.Classify = Classify;
  }

  public String getSpeed() {
    return Speed;
  }

  public void setSpeed(String Speed) {
    this.Speed = Speed;
  }

  public String getDir() {
    return Dir;
  }

  public void setDir(String Dir) {
    this.Dir = Dir;
  }

  public String getClassifyDescribe() {
    return ClassifyDescribe;
  }

  public void setClassifyDescribe(String ClassifyDescribe) {
    this.ClassifyDescribe = ClassifyDescribe;
  }

  public String getPtime() {
    return Ptime;
  }

  public void setPtime(String Ptime) {
    this.Ptime = Ptime;
  }

  public String getAddtime() {
    return Addtime;
  }

  public void setAddtime(String Addtime) {
    this.Addtime = Addtime;
  }

  public String getVisited() {
    return Visited;
  }

  public void setVisited(String Visited) {
    this.Visited = Visited;
  }

  public String getClassifyType() {
    return classifyType;
  }

  public void setClassifyType(String classifyType) {
    this.classifyType = classifyType;
  }

  /**
   * Lat, Lon and Classify are printed without quotes and every string field is printed inside
   * single quotes. For example, a record with code 3 and no description prints ", Classify=3, ...,
   * ClassifyDescribe='null'".
   */
  @Override
  public String toString() {
    return "AlarmBySortId{" +
        "Id='" + Id + '\'' +
        ", Fullname='" + Fullname + '\'' +
        ", Macid='" + Macid + '\'' +
        ", Lat=" + Lat +
        ", Lon=" + Lon +
        ", Classify=" + Classify +
        ", Speed='" + Speed + '\'' +
        ", Dir='" + Dir + '\'' +
        ", ClassifyDescribe='" + ClassifyDescribe + '\'' +
        ", Ptime='" + Ptime + '\'' +
        ", Addtime='" + Addtime + '\'' +
        ", Visited='" + Visited + '\'' +
        ", classifyType='" + classifyType + '\'' +
        '}';
  }
}
