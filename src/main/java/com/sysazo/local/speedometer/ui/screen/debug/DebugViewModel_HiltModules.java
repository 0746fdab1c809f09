/*
 * Pairs DebugViewModel with two nested holders: BindsModule declares it as a ViewModel, and
 * KeyModule returns its fully qualified class name as a string key.
 */
package com.sysazo.local.speedometer.ui.screen.debug;

import androidx.lifecycle.ViewModel;

public final class DebugViewModel_HiltModules {
  private DebugViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(DebugViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.sysazo.local.speedometer.ui.screen.debug.DebugViewModel";
    }
  }
}
