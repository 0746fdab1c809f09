/*
 * Supplies ApplicationSettingUseCase instances to Dagger. It holds a provider for
 * ApplicationSettingRepository, and on each get() it asks that provider for a repository and hands
 * it to the constructor through newInstance.
 */
package com.sysazo.local.usecase;

import com.sysazo.local.infra.repository.ApplicationSettingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApplicationSettingUseCase_Factory implements Factory<ApplicationSettingUseCase> {
  private final Provider<ApplicationSettingRepository> repositoryProvider;

  public ApplicationSettingUseCase_Factory(
      Provider<ApplicationSettingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ApplicationSettingUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static ApplicationSettingUseCase_Factory create(
      Provider<ApplicationSettingRepository> repositoryProvider) {
    return new ApplicationSettingUseCase_Factory(repositoryProvider);
  }

  /**
   * Static, so a caller that already holds the repository can build the use case directly without
   * creating a factory or a provider.
   */
  public static ApplicationSettingUseCase newInstance(ApplicationSettingRepository repository) {
    return new ApplicationSettingUseCase(repository);
  }
}
