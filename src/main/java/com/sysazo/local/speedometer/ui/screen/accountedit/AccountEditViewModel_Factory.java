/*
 * Builds AccountEditViewModel instances from two providers. get pulls the account use case and the
 * application setting use case, casts each, and hands them to newInstance, which calls the
 * constructor. create wraps the two providers in a new factory.
 */
package com.sysazo.local.speedometer.ui.screen.accountedit;

import com.sysazo.local.usecase.AccountUseCase;
import com.sysazo.local.usecase.ApplicationSettingUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountEditViewModel_Factory implements Factory<AccountEditViewModel> {
  /**
   * Raw Provider, whose value is typed only by the cast in get.
   */
  private final Provider accountUseCaseProvider;

  private final Provider applicationSettingUseCaseProvider;

  public AccountEditViewModel_Factory(Provider accountUseCaseProvider,
      Provider applicationSettingUseCaseProvider) {
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.applicationSettingUseCaseProvider = applicationSettingUseCaseProvider;
  }

  @Override
  public AccountEditViewModel get() {
    // The account provider is queried before the settings provider. A mismatched type throws
    // ClassCastException here.
    return newInstance((AccountUseCase) accountUseCaseProvider.get(), (ApplicationSettingUseCase) applicationSettingUseCaseProvider.get());
  }

  public static AccountEditViewModel_Factory create(
      Provider accountUseCaseProvider,
      Provider applicationSettingUseCaseProvider) {
    return new AccountEditViewModel_Factory(accountUseCaseProvider, applicationSettingUseCaseProvider);
  }

  public static AccountEditViewModel newInstance(AccountUseCase accountUseCase,
      ApplicationSettingUseCase applicationSettingUseCase) {
    return new AccountEditViewModel(accountUseCase, applicationSettingUseCase);
  }
}
