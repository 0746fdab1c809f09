/*
 * Hands out the EditLogViewModel key string through one shared factory. create returns the
 * holder's instance, and get delegates to provide, which reads the key from KeyModule.
 */
package com.sysazo.local.speedometer.ui.screen.editlogdialog;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class EditLogViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EditLogViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = EditLogViewModel_HiltModules.KeyModule.provide();
    // Rejects a null key. KeyModule returns a literal here, so the check does not fail.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final EditLogViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditLogViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
