/*
 * Builds SettingViewModel instances for Dagger from four providers kept as given. Each get asks
 * every provider once, left to right, casts the results, and passes them to newInstance, which
 * calls the constructor, so every get returns a new view model.
 */
package com.sysazo.local.speedometer.ui.screen.setting;

import com.sysazo.local.infra.net.AppUrlsHandler;
import com.sysazo.local.usecase.AccountUseCase;
import com.sysazo.local.usecase.ApplicationSettingUseCase;
import com.sysazo.local.usecase.NaviSettingUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
  /**
   * The fields are raw Providers, so their types are checked only by the casts in get; a wrongly
   * wired provider fails there with a ClassCastException.
   */
  private final Provider applicationSettingUseCaseProvider;

  private final Provider naviSettingUseCaseProvider;

  private final Provider accountUseCaseProvider;

  private final Provider appUrlsHandlerProvider;

  /**
   * There are no null checks. Providers bind to fields by position, so swapping two compiles but
   * feeds the wrong dependency.
   */
  public SettingViewModel_Factory(Provider applicationSettingUseCaseProvider,
      Provider naviSettingUseCaseProvider,
      Provider accountUseCaseProvider,
      Provider appUrlsHandlerProvider) {
    this.applicationSettingUseCaseProvider = applicationSettingUseCaseProvider;
    this.naviSettingUseCaseProvider = naviSettingUseCaseProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.appUrlsHandlerProvider = appUrlsHandlerProvider;
  }

  @Override
  public SettingViewModel get() {
    return newInstance((ApplicationSettingUseCase) applicationSettingUseCaseProvider.get(), (NaviSettingUseCase) naviSettingUseCaseProvider.get(), (AccountUseCase) accountUseCaseProvider.get(), (AppUrlsHandler) appUrlsHandlerProvider.get());
  }

  public static SettingViewModel_Factory create(
      Provider applicationSettingUseCaseProvider,
      Provider naviSettingUseCaseProvider,
      Provider accountUseCaseProvider,
      Provider appUrlsHandlerProvider) {
    return new SettingViewModel_Factory(applicationSettingUseCaseProvider, naviSettingUseCaseProvider, accountUseCaseProvider, appUrlsHandlerProvider);
  }

  /**
   * Argument order follows SettingViewModel's constructor, so a change there must be mirrored
   * here, in create and in the factory constructor.
   */
  public static SettingViewModel newInstance(ApplicationSettingUseCase applicationSettingUseCase,
      NaviSettingUseCase naviSettingUseCase, AccountUseCase accountUseCase,
      AppUrlsHandler appUrlsHandler) {
    return new SettingViewModel(applicationSettingUseCase, naviSettingUseCase, accountUseCase, appUrlsHandler);
  }
}
