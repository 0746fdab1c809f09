/*
 * Builds SettingMeterColorViewModel instances from two providers, one for the application-setting
 * use case and one for the account use case. Each get resolves both providers, casts the results
 * and passes them to newInstance, which calls the constructor. create only wraps the constructor.
 */
package com.sysazo.local.speedometer.ui.screen.settingmetercolor;

import com.sysazo.local.usecase.AccountUseCase;
import com.sysazo.local.usecase.ApplicationSettingUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingMeterColorViewModel_Factory implements Factory<SettingMeterColorViewModel> {
  private final Provider applicationSettingUseCaseProvider;

  private final Provider accountUseCaseProvider;

  public SettingMeterColorViewModel_Factory(
      Provider applicationSettingUseCaseProvider,
      Provider accountUseCaseProvider) {
    this.applicationSettingUseCaseProvider = applicationSettingUseCaseProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
  }

  @Override
  public SettingMeterColorViewModel get() {
    // The application-setting value comes first and the account value second, matching
    // newInstance. Each call builds a new view model.
    return newInstance((ApplicationSettingUseCase) applicationSettingUseCaseProvider.get(), (AccountUseCase) accountUseCaseProvider.get());
  }

  public static SettingMeterColorViewModel_Factory create(
      Provider applicationSettingUseCaseProvider,
      Provider accountUseCaseProvider) {
    return new SettingMeterColorViewModel_Factory(applicationSettingUseCaseProvider, accountUseCaseProvider);
  }

  public static SettingMeterColorViewModel newInstance(
      ApplicationSettingUseCase applicationSettingUseCase, AccountUseCase accountUseCase) {
    return new SettingMeterColorViewModel(applicationSettingUseCase, accountUseCase);
  }
}
