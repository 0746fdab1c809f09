/*
 * Pairs BillingViewModel with two nested holders: BindsModule declares it as a ViewModel, and
 * KeyModule returns its fully qualified class name as a string key.
 */
package com.sysazo.local.speedometer.ui.billing;

import androidx.lifecycle.ViewModel;

public final class BillingViewModel_HiltModules {
  private BillingViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(BillingViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.sysazo.local.speedometer.ui.billing.BillingViewModel";
    }
  }
}
