/*
 * Small string helpers: a null-or-empty check, an equality test that treats two nulls as equal,
 * and a parser that turns a URL's query string into a map of decoded keys and values.
 */
package com.lormedex.wifishare.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 字符串工具
 */
public class StringUtil {

    /** 非空且不是空串 */
    public static boolean isNotNull(String str) {
        return str != null && str.length() > 0;
    }

    /** 读取 URL 的查询参数，键值解码后放入 map */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> map = new HashMap<String, String>();
        // Only the text after the first '?' is parsed; with no '?' the map comes back empty.
        int start = url.indexOf('?');
        if (start < 0) {
            return map;
        }
        for (String pair : url.substring(start + 1).split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips pairs that have no '=' or an empty key, so "a=1&b&=2" gives only a→1;
            // for a repeated key the last value wins.
            if (eq > 0) {
                map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) { // 编码不合规时保留原文
            return text;
        }
    }

    /** 两个字符串相等，都为 null 也算相等 */
    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
