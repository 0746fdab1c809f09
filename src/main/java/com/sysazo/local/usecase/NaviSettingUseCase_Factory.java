/*
 * Supplies NaviSettingUseCase instances to Dagger from three providers: NaviSettingRepository,
 * AccountRepository and ComponentsController. Each get() asks every provider for a value and
 * passes the results, in that order, to the constructor through newInstance. The two factory-side
 * entry points are the constructor and create(), and both take the providers in the same order.
 */
package com.sysazo.local.usecase;

import com.sysazo.local.components.ComponentsController;
import com.sysazo.local.infra.repository.AccountRepository;
import com.sysazo.local.infra.repository.NaviSettingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NaviSettingUseCase_Factory implements Factory<NaviSettingUseCase> {
  private final Provider<NaviSettingRepository> repositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<ComponentsController> componentsControllerProvider;

  public NaviSettingUseCase_Factory(Provider<NaviSettingRepository> repositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ComponentsController> componentsControllerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.componentsControllerProvider = componentsControllerProvider;
  }

  @Override
  public NaviSettingUseCase get() {
    // Arguments are taken in the constructor's order: navigation settings repository, then account
    // repository, then controller.
    return newInstance(repositoryProvider.get(), accountRepositoryProvider.get(), componentsControllerProvider.get());
  }

  /**
   * Static entry point that wraps the three providers in a new factory; their order must match the
   * constructor's parameter order.
   */
  public static NaviSettingUseCase_Factory create(
      Provider<NaviSettingRepository> repositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ComponentsController> componentsControllerProvider) {
    return new NaviSettingUseCase_Factory(repositoryProvider, accountRepositoryProvider, componentsControllerProvider);
  }

  /**
   * Lets a caller that already holds all three dependencies build the use case without providers.
   */
  public static NaviSettingUseCase newInstance(NaviSettingRepository repository,
      AccountRepository accountRepository, ComponentsController componentsController) {
    return new NaviSettingUseCase(repository, accountRepository, componentsController);
  }
}
