package com.sysazo.local.data;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.sysazo.local.data";

  public static final String BUILD_TYPE = "market";

  public static final String FLAVOR = "speedometer";

  public static final boolean IS_JAPAN = true;
}
