/*
 * Builds WebViewViewModel instances for Dagger from three providers. Each get() asks each provider
 * for a value, passes the two use cases to the constructor through newInstance, and then sets the
 * request header through WebViewViewModel_MembersInjector. Because the header is written only
 * after the constructor returns, the view model's constructor cannot use it.
 */
package com.sysazo.local.speedometer.ui.screen.webview;

import com.sysazo.local.infra.net.RequestHeader;
import com.sysazo.local.usecase.AccountUseCase;
import com.sysazo.local.usecase.ApplicationSettingUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WebViewViewModel_Factory implements Factory<WebViewViewModel> {
  private final Provider<ApplicationSettingUseCase> applicationSettingUseCaseProvider;

  private final Provider<AccountUseCase> accountUseCaseProvider;

  private final Provider<RequestHeader> requestHeaderProvider;

  public WebViewViewModel_Factory(Provider<ApplicationSettingUseCase> applicationSettingUseCaseProvider,
      Provider<AccountUseCase> accountUseCaseProvider,
      Provider<RequestHeader> requestHeaderProvider) {
    this.applicationSettingUseCaseProvider = applicationSettingUseCaseProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.requestHeaderProvider = requestHeaderProvider;
  }

  @Override
  public WebViewViewModel get() {
    // Constructor arguments are taken in order: application settings first, then account.
    WebViewViewModel instance = newInstance(applicationSettingUseCaseProvider.get(), accountUseCaseProvider.get());
    // This runs after construction because it writes into the finished instance; without it, this
    // factory never supplies the header.
    WebViewViewModel_MembersInjector.injectRequestHeader(instance, requestHeaderProvider.get());
    return instance;
  }

  public static WebViewViewModel_Factory create(
      Provider<ApplicationSettingUseCase> applicationSettingUseCaseProvider,
      Provider<AccountUseCase> accountUseCaseProvider,
      Provider<RequestHeader> requestHeaderProvider) {
    return new WebViewViewModel_Factory(applicationSettingUseCaseProvider, accountUseCaseProvider, requestHeaderProvider);
  }

  /**
   * Lets a caller that already holds both use cases build the view model without providers; the
   * request header is not injected here.
   */
  public static WebViewViewModel newInstance(ApplicationSettingUseCase applicationSettingUseCase,
      AccountUseCase accountUseCase) {
    return new WebViewViewModel(applicationSettingUseCase, accountUseCase);
  }
}
