/*
 * Builds LogDetailViewModel objects for the dependency graph. The factory holds four providers;
 * each get call pulls one value from every provider and passes them to the view model constructor
 * through newInstance. The static create wraps a set of providers in a new factory, while
 * newInstance builds directly from values the caller has already resolved.
 */
package com.sysazo.local.speedometer.ui.screen.logdetail;

import com.sysazo.local.components.ComponentsController;
import com.sysazo.local.usecase.AccountUseCase;
import com.sysazo.local.usecase.ApplicationSettingUseCase;
import com.sysazo.local.usecase.LogUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogDetailViewModel_Factory implements Factory<LogDetailViewModel> {
  /**
   * The factory stores providers rather than values, so each dependency is resolved when get runs,
   * not when the factory is built.
   */
  private final Provider<ComponentsController> componentsControllerProvider;

  private final Provider<LogUseCase> logUseCaseProvider;

  private final Provider<AccountUseCase> accountUseCaseProvider;

  private final Provider<ApplicationSettingUseCase> applicationSettingUseCaseProvider;

  public LogDetailViewModel_Factory(Provider<ComponentsController> componentsControllerProvider,
      Provider<LogUseCase> logUseCaseProvider, Provider<AccountUseCase> accountUseCaseProvider,
      Provider<ApplicationSettingUseCase> applicationSettingUseCaseProvider) {
    this.componentsControllerProvider = componentsControllerProvider;
    this.logUseCaseProvider = logUseCaseProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.applicationSettingUseCaseProvider = applicationSettingUseCaseProvider;
  }

  /**
   * Each call constructs a new view model. Whether the four dependencies are shared between calls
   * depends on how each provider is bound, not on this method.
   */
  @Override
  public LogDetailViewModel get() {
    return newInstance(componentsControllerProvider.get(), logUseCaseProvider.get(), accountUseCaseProvider.get(), applicationSettingUseCaseProvider.get());
  }

  /**
   * This has the same effect as the constructor; it gives callers a static entry point that takes
   * the providers in the same order.
   */
  public static LogDetailViewModel_Factory create(
      Provider<ComponentsController> componentsControllerProvider,
      Provider<LogUseCase> logUseCaseProvider, Provider<AccountUseCase> accountUseCaseProvider,
      Provider<ApplicationSettingUseCase> applicationSettingUseCaseProvider) {
    return new LogDetailViewModel_Factory(componentsControllerProvider, logUseCaseProvider, accountUseCaseProvider, applicationSettingUseCaseProvider);
  }

  /**
   * Argument order mirrors the LogDetailViewModel constructor, and get routes through here. A
   * change to the constructor's parameters is absorbed in this method plus the provider fields.
   */
  public static LogDetailViewModel newInstance(ComponentsController componentsController,
      LogUseCase logUseCase, AccountUseCase accountUseCase,
      ApplicationSettingUseCase applicationSettingUseCase) {
    return new LogDetailViewModel(componentsController, logUseCase, accountUseCase, applicationSettingUseCase);
  }
}
