package com.sysazo.local.speedometer.ui.screen.settingspeedalertglobal;

import ob.a_2;

import u7.l_2;

public final class SettingSpeedAlertglobalViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public String get() {
    return provide();
  }

  public static SettingSpeedAlertglobalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Always returns the same shared instance. The JVM creates it once, on first use of
    // InstanceHolder, under its class-initialization lock.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = SettingSpeedAlertglobalViewModel_HiltModules.KeyModule.provide();
    l_2.i(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final SettingSpeedAlertglobalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingSpeedAlertglobalViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
