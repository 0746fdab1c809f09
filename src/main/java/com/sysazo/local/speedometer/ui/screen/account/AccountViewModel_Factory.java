/*
 * Builds AccountViewModel instances from three providers. Each get pulls one value per provider,
 * casts it to the account use case, settings use case or URL handler type, and passes the three to
 * newInstance, which calls the view model constructor.
 */
package com.sysazo.local.speedometer.ui.screen.account;

import com.sysazo.local.infra.net.AppUrlsHandler;
import com.sysazo.local.usecase.AccountUseCase;
import com.sysazo.local.usecase.ApplicationSettingUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  /**
   * Raw Provider, so only the cast in get checks the type it yields.
   */
  private final Provider accountUseCaseProvider;

  private final Provider applicationSettingUseCaseProvider;

  private final Provider appUrlsHandlerProvider;

  public AccountViewModel_Factory(Provider accountUseCaseProvider,
      Provider applicationSettingUseCaseProvider,
      Provider appUrlsHandlerProvider) {
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.applicationSettingUseCaseProvider = applicationSettingUseCaseProvider;
    this.appUrlsHandlerProvider = appUrlsHandlerProvider;
  }

  @Override
  public AccountViewModel get() {
    // Providers are queried in argument order, left to right. A wrong type surfaces here as
    // ClassCastException.
    return newInstance((AccountUseCase) accountUseCaseProvider.get(), (ApplicationSettingUseCase) applicationSettingUseCaseProvider.get(), (AppUrlsHandler) appUrlsHandlerProvider.get());
  }

  public static AccountViewModel_Factory create(
      Provider accountUseCaseProvider,
      Provider applicationSettingUseCaseProvider,
      Provider appUrlsHandlerProvider) {
    return new AccountViewModel_Factory(accountUseCaseProvider, applicationSettingUseCaseProvider, appUrlsHandlerProvider);
  }

  /**
   * Takes the three dependencies directly, with no provider involved.
   */
  public static AccountViewModel newInstance(AccountUseCase accountUseCase,
      ApplicationSettingUseCase applicationSettingUseCase, AppUrlsHandler appUrlsHandler) {
    return new AccountViewModel(accountUseCase, applicationSettingUseCase, appUrlsHandler);
  }
}
