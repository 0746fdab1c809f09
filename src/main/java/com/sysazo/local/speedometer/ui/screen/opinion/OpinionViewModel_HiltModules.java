/*
 * Supplies OpinionViewModel's key string and an abstract binding that exposes it as a ViewModel;
 * private constructors block instances.
 */
package com.sysazo.local.speedometer.ui.screen.opinion;

import androidx.lifecycle.ViewModel;

public final class OpinionViewModel_HiltModules {
  private OpinionViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // Matches OpinionViewModel's full class name, so renaming or moving that class means this
      // string has to be edited too.
      return "com.sysazo.local.speedometer.ui.screen.opinion.OpinionViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(OpinionViewModel vm);
  }
}
