/*
 * Exposes LogListViewModel as a ViewModel through BindsModule, and gives KeyModule's string as the
 * key paired with that binding.
 */
package com.sysazo.local.speedometer.ui.screen.loglist;

import androidx.lifecycle.ViewModel;

public final class LogListViewModel_HiltModules {
  private LogListViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LogListViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // This is the class's fully qualified name written out literally, so a package move or
      // rename must update it by hand.
      return "com.sysazo.local.speedometer.ui.screen.loglist.LogListViewModel";
    }
  }
}
