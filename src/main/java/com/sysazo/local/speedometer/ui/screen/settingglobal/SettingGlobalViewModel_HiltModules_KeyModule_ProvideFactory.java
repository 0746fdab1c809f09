/*
 * Supplies the map key for SettingGlobalViewModel through the Factory interface. Both get and the
 * static provide read the string from KeyModule.provide, and Preconditions rejects a null result
 * before it is returned.
 */
package com.sysazo.local.speedometer.ui.screen.settingglobal;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class SettingGlobalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SettingGlobalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Hands out one shared, stateless instance, built when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = SettingGlobalViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final SettingGlobalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingGlobalViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
