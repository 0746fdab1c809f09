package com.sysazo.local.speedometer.ui.screen.settingmetercolor;

import androidx.lifecycle.ViewModel;

public final class SettingMeterColorViewModel_HiltModules {
  private SettingMeterColorViewModel_HiltModules() {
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
      // Renaming or moving SettingMeterColorViewModel leaves this literal unchanged, so it must be
      // edited by hand to stay equal to the class name.
      return "com.sysazo.local.speedometer.ui.screen.settingmetercolor.SettingMeterColorViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SettingMeterColorViewModel viewModel);
  }
}
