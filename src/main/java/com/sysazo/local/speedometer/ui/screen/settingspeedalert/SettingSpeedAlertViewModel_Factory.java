package com.sysazo.local.speedometer.ui.screen.settingspeedalert;

import com.sysazo.local.usecase.ApplicationSettingUseCase;
import com.sysazo.local.usecase.NaviSettingUseCase;

import ob.a_2;

/**
 * Each get() builds a new SettingSpeedAlertViewModel; the navi setting provider comes first,
 * unlike the other setting factories.
 */
public final class SettingSpeedAlertViewModel_Factory implements a_2 {
  private final a_2 naviSettingUseCaseProvider;

  private final a_2 applicationSettingUseCaseProvider;

  public SettingSpeedAlertViewModel_Factory(
      a_2 naviSettingUseCaseProvider,
      a_2 applicationSettingUseCaseProvider) {
    this.naviSettingUseCaseProvider = naviSettingUseCaseProvider;
    this.applicationSettingUseCaseProvider = applicationSettingUseCaseProvider;
  }

  @Override
  public SettingSpeedAlertViewModel get() {
    // A provider yielding a type other than the cast target fails here with ClassCastException.
    // The order must match the constructor: navi setting first.
    return newInstance((NaviSettingUseCase) naviSettingUseCaseProvider.get(), (ApplicationSettingUseCase) applicationSettingUseCaseProvider.get());
  }

  /**
   * Every call returns a new factory.
   */
  public static SettingSpeedAlertViewModel_Factory create(
      a_2 naviSettingUseCaseProvider,
      a_2 applicationSettingUseCaseProvider) {
    return new SettingSpeedAlertViewModel_Factory(naviSettingUseCaseProvider, applicationSettingUseCaseProvider);
  }

  public static SettingSpeedAlertViewModel newInstance(NaviSettingUseCase naviSettingUseCase,
      ApplicationSettingUseCase applicationSettingUseCase) {
    return new SettingSpeedAlertViewModel(naviSettingUseCase, applicationSettingUseCase);
  }
}
