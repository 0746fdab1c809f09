/*
 * Hands out the DebugViewModel key string through one shared factory. create returns the holder's
 * instance, and get delegates to provide, which reads the key from KeyModule and rejects null
 * through checkNotNullFromProvides.
 */
package com.sysazo.local.speedometer.ui.screen.debug;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class DebugViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DebugViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = DebugViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Created on first access to InstanceHolder. Class initialization runs only once, so every
     * create call gets this same object.
     */
    private static final DebugViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
