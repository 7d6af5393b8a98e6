/*
 * Holds a device-list response mapped with Gson: key, records and groups are bound by
 * @SerializedName to JSON members of the same names. The nested Key class keeps one int per device
 * attribute name, records holds rows of strings, and Groups holds id and name pairs. Nothing in
 * this class links Key's ints to the rows in records. carInfos and moreCarToMap have no
 * annotation, so Gson binds them by their field names, and they stay null when the JSON lacks
 * them. Gson fills fields by reflection, so the setters are bypassed during parsing.
 */
package com.example.ZhongxingLib.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceListByCustomId {

    @SerializedName("key")
    private Key key;
    /**
     * Declared as a list of string lists, but its getter and setter use the raw List type. That
     * means setRecords accepts any list without a compile-time check, and readers of getRecords
     * must cast each row to List<String>.
     */
    @SerializedName("records")
    private List<List<String>> records;
    /**
     * Each element of the JSON "groups" array becomes one Groups object.
     */
    @SerializedName("groups")
    private List<Groups> groups;
    /**
     * These two lists use the CarInfo type and are serialized or parsed under the names carInfos
     * and moreCarToMap.
     */
    private List<CarInfo> carInfos;
    private List<CarInfo> moreCarToMap;

    public Key getKey() {
        return key;
    }

    public void setKey(Key key) {
        this.key = key;
    }

    /**
     * With the raw return type, elements come back as Object, and each row needs a cast before its
     * strings can be read.
     */
    public List getRecords() {
        return records;
    }

    public void setRecords(List records) {
        this.records = records;
    }

    public List<Groups> getGroups() {
        return groups;
    }

    public void setGroups(List<Groups> groups) {
        this.groups = groups;
    }

    public List<CarInfo> getCarInfos() {
        return carInfos;
    }

    public void setCarInfos(List<CarInfo> carInfos) {
        this.carInfos = carInfos;
    }

    public List<CarInfo> getMoreCarToMap() {
        return moreCarToMap;
    }

    public void setMoreCarToMap(List<CarInfo> moreCarToMap) {
        this.moreCarToMap = moreCarToMap;
    }

    /**
     * Each part delegates to its own toString: Key prints in its own format, and lists print as
     * bracketed element strings, or as null when unset.
     */
    @Override
    public String toString() {
        return "DeviceListByCustomId{" +
                "key=" + key +
                ", records=" + records +
                ", groups=" + groups +
                ", carInfos=" + carInfos +
                ", moreCarToMap=" + moreCarToMap +
                '}';
    }

    /**
     * Every member of Key is a primitive int. A JSON member missing from the payload therefore
     * leaves 0 after parsing, and a value Gson cannot read as an int makes parsing throw.
     */
    public static class Key {

        @SerializedName("sys_time")
        private int sys_time;
        @SerializedName("user_name")
        private int user_name;
        /**
         * jingdu, weidu, ljingdu and lweidu are four separate ints, each bound to its own JSON
         * name.
         */
        @SerializedName("jingdu")
        private int jingdu;
        @SerializedName("weidu")
        private int weidu;
        @SerializedName("ljingdu")
        private int ljingdu;
        @SerializedName("lweidu")
        private int lweidu;
        @SerializedName("datetime")
        private int datetime;
        @SerializedName("heart_time")
        private int heart_time;
        @SerializedName("su")
        private int su;
        @SerializedName("status")
        private int status;
        @SerializedName("hangxiang")
        private int hangxiang;
        @SerializedName("sim_id")
        private int sim_id;
        @SerializedName("user_id")
        private int user_id;
        @SerializedName("sale_type")
        private int sale_type;
        @SerializedName("iconType")
        private int iconType;
        @SerializedName("server_time")
        private int server_time;
        @SerializedName("product_type")
        private int product_type;
        @SerializedName("expire_date")
        private int expire_date;
        @SerializedName("group_id")
        private int group_id;
        /**
         * The JSON name here is lowercase statenumber, while the matching CarInfo field is spelled
         * Statenumber.
         */
        @SerializedName("statenumber")
        private int statenumber;
        @SerializedName("electric")
        private int electric;

        public int getSys_time() {
            return sys_time;
        }

        public void setSys_time(int sys_time) {
            this.sys_time = sys_time;
        }

        public int getUser_name() {
            return user_name;
        }

        public void setUser_name(int user_name) {
            this.user_name = user_name;
        }

        public int getJingdu() {
            return jingdu;
        }

        public void setJingdu(int jingdu) {
            this.jingdu = jingdu;
        }

        public int getWeidu() {
            return weidu;
        }

        public void setWeidu(int weidu) {
            this.weidu = weidu;
        }

        public int getLjingdu() {
            return ljingdu;
        }

        public void setLjingdu(int ljingdu) {
            this.ljingdu = ljingdu;
        }

        public int getLweidu() {
            return lweidu;
        }

        public void setLweidu(int lweidu) {
            this.lweidu = lweidu;
        }

        public int getDatetime() {
            return datetime;
        }

        public void setDatetime(int datetime) {
            this.datetime = datetime;
        }

        public int getHeart_time() {
            return heart_time;
        }

        public void setHeart_time(int heart_time) {
            this.heart_time = heart_time;
        }

        public int getSu() {
            return su;
        }

        public void setSu(int su) {
            this.su = su;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getHangxiang() {
            return hangxiang;
        }

        public void setHangxiang(int hangxiang) {
            this.hangxiang = hangxiang;
        }

        public int getSim_id() {
            return sim_id;
        }

        public void setSim_id(int sim_id) {
            this.sim_id = sim_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getSale_type() {
            return sale_type;
        }

        public void setSale_type(int sale_type) {
            this.sale_type = sale_type;
        }

        public int getIconType() {
            return iconType;
        }

        public void setIconType(int iconType) {
            this.iconType = iconType;
        }

        public int getServer_time() {
            return server_time;
        }

        public void setServer_time(int server_time) {
            this.server_time = server_time;
        }

        public int getProduct_type() {
            return product_type;
        }

        public void setProduct_type(int product_type) {
            this.product_type = product_type;
        }

        public int getExpire_date() {
            return expire_date;
        }

        public void setExpire_date(int expire_date) {
            this.expire_date = expire_date;
        }

        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public int getStatenumber() {
            return statenumber;
        }

        public void setStatenumber(int statenumber) {
            this.statenumber = statenumber;
        }

        public int getElectric() {
            return electric;
        }

        public void setElectric(int electric) {
            this.electric = electric;
        }

        /**
         * The output is labelled with the outer class name. Inside the outer toString it therefore
         * appears as "key=DeviceListByCustomId{sys_time=0, user_name=0, ...}".
         */
        @Override
        public String toString() {
            return "DeviceListByCustomId{" +
                    "sys_time=" + sys_time +
                    ", user_name=" + user_name +
                    ", jingdu=" + jingdu +
                    ", weidu=" + weidu +
                    ", ljingdu=" + ljingdu +
                    ", lweidu=" + lweidu +
                    ", datetime=" + datetime +
                    ", heart_time=" + heart_time +
                    ", su=" + su +
                    ", status=" + status +
                    ", hangxiang=" + hangxiang +
                    ", sim_id=" + sim_id +
                    ", user_id=" + user_id +
                    ", sale_type=" + sale_type +
                    ", iconType=" + iconType +
                    ", server_time=" + server_time +
                    ", product_type=" + product_type +
                    ", expire_date=" + expire_date +
                    ", group_id=" + group_id +
                    ", statenumber=" + statenumber +
                    ", electric=" + electric +
                    '}';
        }
    }

    /**
     * Each group is two strings, id and name, read from JSON members of the same names; both stay
     * null when absent.
     */
    public static class Groups {

        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * id is printed without quotes and name inside single quotes, e.g. Groups{id=7, name='A'}.
         */
        @Override
        public String toString() {
            return "Groups{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
