package com.sysazo.local.speedometer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "market";
  public static final String FLAVOR = "speedometer";
  public static final int VERSION_CODE = 81;
  public static final String VERSION_NAME = "2.0.4";
  public static final boolean IS_JAPAN = true;
  public static final String APPLICATION_ID = "com.sysazo.local.speedometer";
}
