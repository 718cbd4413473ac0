package com.baidu.mobads;

/**
 * Stand-in for the Baidu ad landing page. No ad opens here; it only keeps the title bar theme
 * that such a page would take.
 */
public class AppActivity {
    public enum ActionBarColorTheme {
        ACTION_BAR_COFFEE_THEME
    }

    static ActionBarColorTheme actionBarTheme;

    public static void setActionBarColorTheme(ActionBarColorTheme theme) {
        actionBarTheme = theme;
    }
}
