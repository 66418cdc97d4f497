/*
 * Static map from a few characters with more than one reading to the pinyin that should be used
 * for them.
 */
package com.weldelia.dudubusapk.utils;

import java.util.HashMap;

/**
 * 多音字的拼音表
 */
public class PinyinTable {

    public final static HashMap<String, String> pinyinMap = new HashMap<String, String>();

    static {
        pinyinMap.clear();
        pinyinMap.put("长", "chang");
        pinyinMap.put("重", "chong");
        pinyinMap.put("厦", "xia");
    }
}
