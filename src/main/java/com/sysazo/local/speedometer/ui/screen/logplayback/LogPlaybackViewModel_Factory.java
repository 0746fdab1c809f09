/*
 * Builds LogPlaybackViewModel objects with the same four dependencies as the log detail screen:
 * components controller, log use case, account use case and application-setting use case. Each get
 * call pulls one value from every stored provider and hands them to newInstance. The static create
 * wraps providers in a factory, and newInstance builds straight from resolved values.
 */
package com.sysazo.local.speedometer.ui.screen.logplayback;

import com.sysazo.local.components.ComponentsController;
import com.sysazo.local.usecase.AccountUseCase;
import com.sysazo.local.usecase.ApplicationSettingUseCase;
import com.sysazo.local.usecase.LogUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogPlaybackViewModel_Factory implements Factory<LogPlaybackViewModel> {
  /**
   * Providers defer resolving each dependency until get is called, so building the factory does
   * not build its dependencies.
   */
  private final Provider<ComponentsController> componentsControllerProvider;

  private final Provider<LogUseCase> logUseCaseProvider;

  private final Provider<AccountUseCase> accountUseCaseProvider;

  private final Provider<ApplicationSettingUseCase> applicationSettingUseCaseProvider;

  public LogPlaybackViewModel_Factory(Provider<ComponentsController> componentsControllerProvider,
      Provider<LogUseCase> logUseCaseProvider, Provider<AccountUseCase> accountUseCaseProvider,
      Provider<ApplicationSettingUseCase> applicationSettingUseCaseProvider) {
    this.componentsControllerProvider = componentsControllerProvider;
    this.logUseCaseProvider = logUseCaseProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.applicationSettingUseCaseProvider = applicationSettingUseCaseProvider;
  }

  /**
   * A new view model is produced on every call. Whether its dependencies are fresh or shared
   * depends on how each provider is bound.
   */
  @Override
  public LogPlaybackViewModel get() {
    return newInstance(componentsControllerProvider.get(), logUseCaseProvider.get(), accountUseCaseProvider.get(), applicationSettingUseCaseProvider.get());
  }

  /**
   * This is equivalent to the constructor, offered as a static entry point taking providers in
   * constructor order.
   */
  public static LogPlaybackViewModel_Factory create(
      Provider<ComponentsController> componentsControllerProvider,
      Provider<LogUseCase> logUseCaseProvider, Provider<AccountUseCase> accountUseCaseProvider,
      Provider<ApplicationSettingUseCase> applicationSettingUseCaseProvider) {
    return new LogPlaybackViewModel_Factory(componentsControllerProvider, logUseCaseProvider, accountUseCaseProvider, applicationSettingUseCaseProvider);
  }

  /**
   * Parameters follow the LogPlaybackViewModel constructor's order. Because get uses this method,
   * constructor changes are confined to here, the fields and get.
   */
  public static LogPlaybackViewModel newInstance(ComponentsController componentsController,
      LogUseCase logUseCase, AccountUseCase accountUseCase,
      ApplicationSettingUseCase applicationSettingUseCase) {
    return new LogPlaybackViewModel(componentsController, logUseCase, accountUseCase, applicationSettingUseCase);
  }
}
