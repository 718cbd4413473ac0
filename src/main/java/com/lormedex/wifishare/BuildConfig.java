package com.lormedex.wifishare;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lormedex.wifishare";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "NewBaidu";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "20170119";
}
