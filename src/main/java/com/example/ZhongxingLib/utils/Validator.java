/*
 * Checks a phone number with String.matches, which must cover the whole string: a 1, a digit from
 * 3 to 9, then nine more digits.
 */
package com.example.ZhongxingLib.utils;

public class Validator {

    /**
     * 手机号码：1开头的11位数字
     */
    public static boolean telCheck(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }
}
