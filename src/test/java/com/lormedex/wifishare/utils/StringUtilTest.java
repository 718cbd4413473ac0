/*
 * Checks that StringUtil.URLRequest turns a URL's query into a map of decoded values.
 */
package com.lormedex.wifishare.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void urlRequestReadsDecodedQuery() {
        Map<String, String> map = StringUtil.URLRequest("http://s.hotspot-app.example/login?type=wifishare&data=a%20b+c&flag");
        // Only two entries are expected, so "flag", which has no "=", is dropped from the map.
        assertEquals(2, map.size());
        assertEquals("wifishare", map.get("type"));
        assertEquals("a b c", map.get("data"));
        // A trailing "%" with no hex digits after it comes back unchanged instead of failing the
        // parse.
        assertEquals("100%", StringUtil.URLRequest("http://h.example/?p=100%").get("p"));
        // Text with no "?" yields an empty map, not null.
        assertTrue(StringUtil.URLRequest("just text").isEmpty());
    }
}
