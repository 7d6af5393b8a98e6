package com.example.ZhongxingLib.utils;

import com.example.ZhongxingLib.entity.CarInfo;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"@"在前，"#"在后
 */
public class PinyinComparator implements Comparator<CarInfo> {

    @Override
    public int compare(CarInfo o1, CarInfo o2) {
        return key(o1.getSortLetters()).compareTo(key(o2.getSortLetters()));
    }

    /**
     * sortLetters must not be null, since equals is called on it. Any other value is compared as
     * plain text.
     */
    private static String key(String sortLetters) {
        return sortLetters.equals("@") ? "" : sortLetters.equals("#") ? "\uffff" : sortLetters;
    }
}
