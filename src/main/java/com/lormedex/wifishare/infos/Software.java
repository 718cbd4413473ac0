/*
 * Immutable description of an offered version, set once by the constructor and read through
 * getters. UpgradeDialog titles itself with the version name and shows the notes. For upgrade
 * level 1, it allows only download-and-exit or exit.
 */
package com.lormedex.wifishare.infos;

/**
 * 服务器上的新版本：版本号、版本名、升级级别（1 为强制升级）、更新说明、apk 下载地址
 */
public class Software {
    private final int versionCode;
    private final String versionName;
    private final int upgradeLevel;
    private final String notes;
    private final String url;

    public Software(int versionCode, String versionName, int upgradeLevel, String notes, String url) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.upgradeLevel = upgradeLevel;
        this.notes = notes;
        this.url = url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getUpgradeLevel() {
        return upgradeLevel;
    }

    public String getNotes() {
        return notes;
    }

    public String getUrl() {
        return url;
    }
}
