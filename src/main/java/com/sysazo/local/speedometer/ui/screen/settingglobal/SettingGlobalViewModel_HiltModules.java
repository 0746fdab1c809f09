package com.sysazo.local.speedometer.ui.screen.settingglobal;

import androidx.lifecycle.ViewModel;

public final class SettingGlobalViewModel_HiltModules {
  private SettingGlobalViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Provides the key for the ViewModel.
     *
     * <p>The key is the fully qualified class name of the ViewModel.
     */
    public static String provide() {
      // Renaming or moving SettingGlobalViewModel does not update this literal, so it must be
      // edited by hand to stay equal to the class name.
      return "com.sysazo.local.speedometer.ui.screen.settingglobal.SettingGlobalViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SettingGlobalViewModel viewModel);
  }
}
