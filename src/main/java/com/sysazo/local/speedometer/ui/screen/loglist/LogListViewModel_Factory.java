/*
 * Builds LogListViewModel objects from five providers: log, account and application-setting use
 * cases, a request header and a URL handler. Each get call resolves all five and forwards them in
 * constructor order through newInstance, so every call yields a fresh view model. The static
 * create is an alternative to the constructor for wrapping providers, and newInstance builds from
 * values the caller already holds.
 */
package com.sysazo.local.speedometer.ui.screen.loglist;

import com.sysazo.local.infra.net.AppUrlsHandler;
import com.sysazo.local.infra.net.RequestHeader;
import com.sysazo.local.usecase.AccountUseCase;
import com.sysazo.local.usecase.ApplicationSettingUseCase;
import com.sysazo.local.usecase.LogUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogListViewModel_Factory implements Factory<LogListViewModel> {
  /**
   * The factory keeps providers, not resolved objects, so nothing is fetched until get is called.
   */
  private final Provider<LogUseCase> logUseCaseProvider;

  private final Provider<AccountUseCase> accountUseCaseProvider;

  private final Provider<ApplicationSettingUseCase> applicationSettingUseCaseProvider;

  private final Provider<RequestHeader> requestHeaderProvider;

  private final Provider<AppUrlsHandler> appUrlsHandlerProvider;

  public LogListViewModel_Factory(Provider<LogUseCase> logUseCaseProvider,
      Provider<AccountUseCase> accountUseCaseProvider,
      Provider<ApplicationSettingUseCase> applicationSettingUseCaseProvider,
      Provider<RequestHeader> requestHeaderProvider,
      Provider<AppUrlsHandler> appUrlsHandlerProvider) {
    this.logUseCaseProvider = logUseCaseProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.applicationSettingUseCaseProvider = applicationSettingUseCaseProvider;
    this.requestHeaderProvider = requestHeaderProvider;
    this.appUrlsHandlerProvider = appUrlsHandlerProvider;
  }

  /**
   * The provider get calls run left to right, in the order the LogListViewModel constructor
   * expects. Any sharing of the request header or URL handler between view models comes from the
   * provider bindings.
   */
  @Override
  public LogListViewModel get() {
    return newInstance(logUseCaseProvider.get(), accountUseCaseProvider.get(), applicationSettingUseCaseProvider.get(), requestHeaderProvider.get(), appUrlsHandlerProvider.get());
  }

  /**
   * The static counterpart to the constructor takes the same five providers in the same order.
   */
  public static LogListViewModel_Factory create(Provider<LogUseCase> logUseCaseProvider,
      Provider<AccountUseCase> accountUseCaseProvider,
      Provider<ApplicationSettingUseCase> applicationSettingUseCaseProvider,
      Provider<RequestHeader> requestHeaderProvider,
      Provider<AppUrlsHandler> appUrlsHandlerProvider) {
    return new LogListViewModel_Factory(logUseCaseProvider, accountUseCaseProvider, applicationSettingUseCaseProvider, requestHeaderProvider, appUrlsHandlerProvider);
  }

  /**
   * All construction of the view model goes through this method, so a constructor signature change
   * only needs this method, the fields and the get call adjusted.
   */
  public static LogListViewModel newInstance(LogUseCase logUseCase, AccountUseCase accountUseCase,
      ApplicationSettingUseCase applicationSettingUseCase, RequestHeader requestHeader,
      AppUrlsHandler appUrlsHandler) {
    return new LogListViewModel(logUseCase, accountUseCase, applicationSettingUseCase, requestHeader, appUrlsHandler);
  }
}
