/*
 * Hands out the AccountEditViewModel key string through one shared factory. create returns the
 * holder's instance, and get delegates to provide, which reads the key from KeyModule and rejects
 * null through checkNotNullFromProvides.
 */
package com.sysazo.local.speedometer.ui.screen.accountedit;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class AccountEditViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AccountEditViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = AccountEditViewModel_HiltModules.KeyModule.provide();
    // KeyModule returns a string literal, so this check cannot fail for the key shown.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final AccountEditViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountEditViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
