package com.lormedex.wifishare.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /** 非空且不是空串 */
    public static boolean isNotNull(String str) {
        return str != null && str.length() > 0;
    }
}
