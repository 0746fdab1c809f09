package com.sysazo.local.speedometer.ui.screen.settingspeedalertglobal;

import com.sysazo.local.usecase.ApplicationSettingUseCase;
import com.sysazo.local.usecase.NaviSettingUseCase;

import ob.a_2;

/**
 * Each get() builds a new SettingSpeedAlertglobalViewModel; the navi setting provider comes first,
 * like SettingSpeedAlertViewModel_Factory.
 */
public final class SettingSpeedAlertglobalViewModel_Factory implements a_2 {
  private final a_2 naviSettingUseCaseProvider;

  private final a_2 applicationSettingUseCaseProvider;

  public SettingSpeedAlertglobalViewModel_Factory(
      a_2 naviSettingUseCaseProvider,
      a_2 applicationSettingUseCaseProvider) {
    this.naviSettingUseCaseProvider = naviSettingUseCaseProvider;
    this.applicationSettingUseCaseProvider = applicationSettingUseCaseProvider;
  }

  @Override
  public SettingSpeedAlertglobalViewModel get() {
    // A provider yielding a type other than the cast target fails here with ClassCastException.
    // The order must match the constructor: navi setting first.
    return newInstance((NaviSettingUseCase) naviSettingUseCaseProvider.get(), (ApplicationSettingUseCase) applicationSettingUseCaseProvider.get());
  }

  /**
   * Every call returns a new factory.
   */
  public static SettingSpeedAlertglobalViewModel_Factory create(
      a_2 naviSettingUseCaseProvider,
      a_2 applicationSettingUseCaseProvider) {
    return new SettingSpeedAlertglobalViewModel_Factory(naviSettingUseCaseProvider, applicationSettingUseCaseProvider);
  }

  public static SettingSpeedAlertglobalViewModel newInstance(NaviSettingUseCase naviSettingUseCase,
      ApplicationSettingUseCase applicationSettingUseCase) {
    return new SettingSpeedAlertglobalViewModel(naviSettingUseCase, applicationSettingUseCase);
  }
}
