package com.sysazo.local.speedometer.ui.screen.settingmetercolor;

import com.sysazo.local.usecase.AccountUseCase;
import com.sysazo.local.usecase.ApplicationSettingUseCase;

import ob.a_2;

/**
 * Each get() builds a new SettingMeterColorViewModel from the two providers; nothing is cached.
 */
public final class SettingMeterColorViewModel_Factory implements a_2 {
  private final a_2 applicationSettingUseCaseProvider;

  private final a_2 accountUseCaseProvider;

  public SettingMeterColorViewModel_Factory(
      a_2 applicationSettingUseCaseProvider,
      a_2 accountUseCaseProvider) {
    this.applicationSettingUseCaseProvider = applicationSettingUseCaseProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
  }

  @Override
  public SettingMeterColorViewModel get() {
    // A provider yielding a type other than the cast target fails here with ClassCastException.
    // Argument order must match the constructor.
    return newInstance((ApplicationSettingUseCase) applicationSettingUseCaseProvider.get(), (AccountUseCase) accountUseCaseProvider.get());
  }

  /**
   * Every call returns a new factory.
   */
  public static SettingMeterColorViewModel_Factory create(
      a_2 applicationSettingUseCaseProvider,
      a_2 accountUseCaseProvider) {
    return new SettingMeterColorViewModel_Factory(applicationSettingUseCaseProvider, accountUseCaseProvider);
  }

  public static SettingMeterColorViewModel newInstance(
      ApplicationSettingUseCase applicationSettingUseCase, AccountUseCase accountUseCase) {
    return new SettingMeterColorViewModel(applicationSettingUseCase, accountUseCase);
  }
}
