package com.sysazo.local.speedometer.ui.screen.settingspeedalert;

import androidx.lifecycle.ViewModel;

public final class SettingSpeedAlertViewModel_HiltModules {
  private SettingSpeedAlertViewModel_HiltModules() {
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
      // Renaming or moving SettingSpeedAlertViewModel leaves this literal unchanged, so it must be
      // edited by hand to stay equal to the class name.
      return "com.sysazo.local.speedometer.ui.screen.settingspeedalert.SettingSpeedAlertViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SettingSpeedAlertViewModel viewModel);
  }
}
