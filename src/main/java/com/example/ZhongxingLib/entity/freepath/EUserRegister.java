/*
 * Registration data held in six text fields with no declared constructor, so each field stays null
 * until assigned; toString prints five of them, leaving out url.
 */
package com.example.ZhongxingLib.entity.freepath;

public class EUserRegister {
    public String userName;
    public String macid;
    public String sim;//手机号
    public String plateNumber;//车牌
    public String passWord;
    public String url;

    @Override
    public String toString() {
        return "EUserRegister{" +
                "userName='" + userName + '\'' +
                ", macid='" + macid + '\'' +
                ", sim='" + sim + '\'' +
                ", plateNumber='" + plateNumber + '\'' +
                ", passWord='" + passWord + '\'' +
                '}';
    }
}
