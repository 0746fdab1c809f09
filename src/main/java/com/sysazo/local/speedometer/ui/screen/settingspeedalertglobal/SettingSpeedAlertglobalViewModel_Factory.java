/*
 * Builds SettingSpeedAlertglobalViewModel instances from a navigation-setting provider and an
 * application-setting provider. Its structure matches the speed-alert factory. Each get resolves
 * both providers, casts the results and hands them to newInstance, which calls the constructor.
 */
package com.sysazo.local.speedometer.ui.screen.settingspeedalertglobal;

import com.sysazo.local.usecase.ApplicationSettingUseCase;
import com.sysazo.local.usecase.NaviSettingUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingSpeedAlertglobalViewModel_Factory implements Factory<SettingSpeedAlertglobalViewModel> {
  private final Provider naviSettingUseCaseProvider;

  private final Provider applicationSettingUseCaseProvider;

  public SettingSpeedAlertglobalViewModel_Factory(
      Provider naviSettingUseCaseProvider,
      Provider applicationSettingUseCaseProvider) {
    this.naviSettingUseCaseProvider = naviSettingUseCaseProvider;
    this.applicationSettingUseCaseProvider = applicationSettingUseCaseProvider;
  }

  @Override
  public SettingSpeedAlertglobalViewModel get() {
    // Casts follow the order in which the providers were given to create: navigation first, then
    // application settings. Swapped providers fail here with ClassCastException. Nothing is cached
    // between calls.
    return newInstance((NaviSettingUseCase) naviSettingUseCaseProvider.get(), (ApplicationSettingUseCase) applicationSettingUseCaseProvider.get());
  }

  public static SettingSpeedAlertglobalViewModel_Factory create(
      Provider naviSettingUseCaseProvider,
      Provider applicationSettingUseCaseProvider) {
    return new SettingSpeedAlertglobalViewModel_Factory(naviSettingUseCaseProvider, applicationSettingUseCaseProvider);
  }

  public static SettingSpeedAlertglobalViewModel newInstance(NaviSettingUseCase naviSettingUseCase,
      ApplicationSettingUseCase applicationSettingUseCase) {
    // Needs no factory instance, so it can be called directly with dependencies that are already
    // resolved.
    return new SettingSpeedAlertglobalViewModel(naviSettingUseCase, applicationSettingUseCase);
  }
}
