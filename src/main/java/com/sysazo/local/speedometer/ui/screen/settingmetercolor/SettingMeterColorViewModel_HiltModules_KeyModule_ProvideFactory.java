/*
 * Supplies the map key for SettingMeterColorViewModel through the Factory interface. get and
 * provide both return KeyModule.provide's string, and Preconditions stops a null key from being
 * returned.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class SettingMeterColorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SettingMeterColorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns a single stateless instance, created only when InstanceHolder is first touched.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = SettingMeterColorViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final SettingMeterColorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingMeterColorViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
