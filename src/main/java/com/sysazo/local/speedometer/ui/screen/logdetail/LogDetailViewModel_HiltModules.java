/*
 * Pairs LogDetailViewModel with the ViewModel type through BindsModule, and supplies the string
 * key for that binding through KeyModule.
 */
package com.sysazo.local.speedometer.ui.screen.logdetail;

import androidx.lifecycle.ViewModel;

public final class LogDetailViewModel_HiltModules {
  private LogDetailViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LogDetailViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // The literal repeats the view model's fully qualified class name, so moving or renaming the
      // class means editing this string.
      return "com.sysazo.local.speedometer.ui.screen.logdetail.LogDetailViewModel";
    }
  }
}
