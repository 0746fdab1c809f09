/*
 * Builds MemberViewModel objects in two steps. The constructor receives the URL handler and the
 * application-setting and account use cases. The request header is then set on the new object
 * through the web view view model's member injector. Four providers back these steps, and each get
 * call resolves all of them.
 */
package com.sysazo.local.speedometer.ui.screen.member;

import com.sysazo.local.infra.net.AppUrlsHandler;
import com.sysazo.local.infra.net.RequestHeader;
import com.sysazo.local.speedometer.ui.screen.webview.WebViewViewModel_MembersInjector;
import com.sysazo.local.usecase.AccountUseCase;
import com.sysazo.local.usecase.ApplicationSettingUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MemberViewModel_Factory implements Factory<MemberViewModel> {
  /**
   * Only three of the four providers feed the constructor; requestHeaderProvider is used after
   * construction.
   */
  private final Provider<AppUrlsHandler> appUrlsHandlerProvider;

  private final Provider<ApplicationSettingUseCase> applicationSettingUseCaseProvider;

  private final Provider<AccountUseCase> accountUseCaseProvider;

  private final Provider<RequestHeader> requestHeaderProvider;

  public MemberViewModel_Factory(Provider<AppUrlsHandler> appUrlsHandlerProvider,
      Provider<ApplicationSettingUseCase> applicationSettingUseCaseProvider,
      Provider<AccountUseCase> accountUseCaseProvider,
      Provider<RequestHeader> requestHeaderProvider) {
    this.appUrlsHandlerProvider = appUrlsHandlerProvider;
    this.applicationSettingUseCaseProvider = applicationSettingUseCaseProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.requestHeaderProvider = requestHeaderProvider;
  }

  /**
   * Construction must come before injection, because injectRequestHeader needs the existing
   * instance. As a result, the request header is not yet set while the MemberViewModel constructor
   * runs.
   */
  @Override
  public MemberViewModel get() {
    MemberViewModel instance = newInstance(appUrlsHandlerProvider.get(), applicationSettingUseCaseProvider.get(), accountUseCaseProvider.get());
    // MemberViewModel is passed to the web view injector, so that injector's parameter type
    // accepts this view model. The header lands through that injector rather than through a
    // constructor argument.
    WebViewViewModel_MembersInjector.injectRequestHeader(instance, requestHeaderProvider.get());
    return instance;
  }

  /**
   * This takes the same four providers as the constructor, including the request header provider
   * used for post-construction injection.
   */
  public static MemberViewModel_Factory create(
      Provider<AppUrlsHandler> appUrlsHandlerProvider,
      Provider<ApplicationSettingUseCase> applicationSettingUseCaseProvider,
      Provider<AccountUseCase> accountUseCaseProvider,
      Provider<RequestHeader> requestHeaderProvider) {
    return new MemberViewModel_Factory(appUrlsHandlerProvider, applicationSettingUseCaseProvider, accountUseCaseProvider, requestHeaderProvider);
  }

  /**
   * newInstance only calls the constructor. Callers using it directly get an object whose request
   * header has not been injected, unless they inject it themselves.
   */
  public static MemberViewModel newInstance(AppUrlsHandler appUrlsHandler,
      ApplicationSettingUseCase applicationSettingUseCase, AccountUseCase accountUseCase) {
    return new MemberViewModel(appUrlsHandler, applicationSettingUseCase, accountUseCase);
  }
}
