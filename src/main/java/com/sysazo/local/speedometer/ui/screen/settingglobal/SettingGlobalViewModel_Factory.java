/*
 * Builds SettingGlobalViewModel instances from four providers: application settings, navigation
 * settings, account and app URL handling. The constructor and create only store the providers.
 * Each get call asks every provider for a value, casts it to its use-case or handler type, and
 * passes the four to newInstance, which calls the view model constructor. No view model is kept,
 * so each get returns a new one.
 */
package com.sysazo.local.speedometer.ui.screen.settingglobal;

import com.sysazo.local.infra.net.AppUrlsHandler;
import com.sysazo.local.usecase.AccountUseCase;
import com.sysazo.local.usecase.ApplicationSettingUseCase;
import com.sysazo.local.usecase.NaviSettingUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingGlobalViewModel_Factory implements Factory<SettingGlobalViewModel> {
  /**
   * The providers are raw, so only the casts in get fix what each must yield; a provider returning
   * the wrong type fails there with ClassCastException.
   */
  private final Provider applicationSettingUseCaseProvider;

  private final Provider naviSettingUseCaseProvider;

  private final Provider accountUseCaseProvider;

  private final Provider appUrlsHandlerProvider;

  public SettingGlobalViewModel_Factory(
      Provider applicationSettingUseCaseProvider,
      Provider naviSettingUseCaseProvider,
      Provider accountUseCaseProvider,
      Provider appUrlsHandlerProvider) {
    this.applicationSettingUseCaseProvider = applicationSettingUseCaseProvider;
    this.naviSettingUseCaseProvider = naviSettingUseCaseProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.appUrlsHandlerProvider = appUrlsHandlerProvider;
  }

  @Override
  public SettingGlobalViewModel get() {
    // Providers are read in constructor-parameter order on every call; whether repeated calls
    // share dependency instances depends on the providers.
    return newInstance((ApplicationSettingUseCase) applicationSettingUseCaseProvider.get(), (NaviSettingUseCase) naviSettingUseCaseProvider.get(), (AccountUseCase) accountUseCaseProvider.get(), (AppUrlsHandler) appUrlsHandlerProvider.get());
  }

  /**
   * Does the same as the constructor. Null providers are not rejected here and only fail later,
   * when get calls them.
   */
  public static SettingGlobalViewModel_Factory create(
      Provider applicationSettingUseCaseProvider,
      Provider naviSettingUseCaseProvider,
      Provider accountUseCaseProvider,
      Provider appUrlsHandlerProvider) {
    return new SettingGlobalViewModel_Factory(applicationSettingUseCaseProvider, naviSettingUseCaseProvider, accountUseCaseProvider, appUrlsHandlerProvider);
  }

  public static SettingGlobalViewModel newInstance(ApplicationSettingUseCase applicationSettingUseCase,
      NaviSettingUseCase naviSettingUseCase, AccountUseCase accountUseCase,
      AppUrlsHandler appUrlsHandler) {
    return new SettingGlobalViewModel(applicationSettingUseCase, naviSettingUseCase, accountUseCase, appUrlsHandler);
  }
}
