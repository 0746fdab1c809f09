/*
 * Supplies two module halves for LogPlaybackViewModel: BindsModule declares it as a ViewModel, and
 * KeyModule returns the string key tied to that binding.
 */
package com.sysazo.local.speedometer.ui.screen.logplayback;

import androidx.lifecycle.ViewModel;

public final class LogPlaybackViewModel_HiltModules {
  private LogPlaybackViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LogPlaybackViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // The key spells out the view model's fully qualified class name, so renaming or moving the
      // class requires changing this literal.
      return "com.sysazo.local.speedometer.ui.screen.logplayback.LogPlaybackViewModel";
    }
  }
}
