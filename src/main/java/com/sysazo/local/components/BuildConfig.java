package com.sysazo.local.components;

public final class BuildConfig {
    public static final String BUILD_TYPE = "market";
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String FLAVOR = "speedometer";
    public static final boolean IS_JAPAN = Boolean.parseBoolean("true");
    public static final String LIBRARY_PACKAGE_NAME = "com.sysazo.local.components";
}
