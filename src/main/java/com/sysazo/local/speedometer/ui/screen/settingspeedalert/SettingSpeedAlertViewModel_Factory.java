/*
 * Builds SettingSpeedAlertViewModel instances from a navigation-setting provider and an
 * application-setting provider. create and the constructor store them. Each get resolves both,
 * casts them, and passes them to newInstance, which calls the view model constructor.
 */
package com.sysazo.local.speedometer.ui.screen.settingspeedalert;

import com.sysazo.local.usecase.ApplicationSettingUseCase;
import com.sysazo.local.usecase.NaviSettingUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingSpeedAlertViewModel_Factory implements Factory<SettingSpeedAlertViewModel> {
  private final Provider naviSettingUseCaseProvider;

  private final Provider applicationSettingUseCaseProvider;

  public SettingSpeedAlertViewModel_Factory(
      Provider naviSettingUseCaseProvider,
      Provider applicationSettingUseCaseProvider) {
    this.naviSettingUseCaseProvider = naviSettingUseCaseProvider;
    this.applicationSettingUseCaseProvider = applicationSettingUseCaseProvider;
  }

  @Override
  public SettingSpeedAlertViewModel get() {
    // Here the navigation provider comes first, unlike the meter-color factory. Passing the two
    // providers to create in the other order makes these casts throw ClassCastException. A new
    // view model is built on every call.
    return newInstance((NaviSettingUseCase) naviSettingUseCaseProvider.get(), (ApplicationSettingUseCase) applicationSettingUseCaseProvider.get());
  }

  public static SettingSpeedAlertViewModel_Factory create(
      Provider naviSettingUseCaseProvider,
      Provider applicationSettingUseCaseProvider) {
    return new SettingSpeedAlertViewModel_Factory(naviSettingUseCaseProvider, applicationSettingUseCaseProvider);
  }

  public static SettingSpeedAlertViewModel newInstance(NaviSettingUseCase naviSettingUseCase,
      ApplicationSettingUseCase applicationSettingUseCase) {
    return new SettingSpeedAlertViewModel(naviSettingUseCase, applicationSettingUseCase);
  }
}
