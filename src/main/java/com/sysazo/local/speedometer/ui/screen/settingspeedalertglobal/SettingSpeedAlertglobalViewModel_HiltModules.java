package com.sysazo.local.speedometer.ui.screen.settingspeedalertglobal;

import androidx.lifecycle.ViewModel;

public final class SettingSpeedAlertglobalViewModel_HiltModules {
  private SettingSpeedAlertglobalViewModel_HiltModules() {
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
      // Renaming or moving SettingSpeedAlertglobalViewModel, including its lowercase "global",
      // leaves this literal unchanged, so it must be edited by hand to stay equal.
      return "com.sysazo.local.speedometer.ui.screen.settingspeedalertglobal.SettingSpeedAlertglobalViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SettingSpeedAlertglobalViewModel viewModel);
  }
}
