/*
 * Supplies the BillingViewModel key string through one shared factory. create returns the holder's
 * instance, and get delegates to provide, which reads the key from KeyModule and checks it for
 * null.
 */
package com.sysazo.local.speedometer.ui.billing;


public final class BillingViewModel_HiltModules_KeyModule_ProvideFactory implements dagger.internal.Provider {
  @Override
  public String get() {
    return provide();
  }

  public static BillingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = BillingViewModel_HiltModules.KeyModule.provide();
    dagger.internal.Preconditions.checkNotNull(key);
    return key;
  }

  public static final class InstanceHolder {
    /**
     * Created on first access to InstanceHolder, and class initialization runs only once.
     */
    private static final BillingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BillingViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
