/*
 * Supplies the map key for SettingSpeedAlertViewModel through the Factory interface. get and
 * provide both take the string from KeyModule.provide, and Preconditions rejects a null value.
 */
package com.sysazo.local.speedometer.ui.screen.settingspeedalert;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class SettingSpeedAlertViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SettingSpeedAlertViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns a single stateless instance, built when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = SettingSpeedAlertViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final SettingSpeedAlertViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingSpeedAlertViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
