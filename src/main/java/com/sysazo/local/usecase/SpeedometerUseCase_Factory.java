/*
 * Supplies SpeedometerUseCase instances to Dagger. It holds a provider for
 * ApplicationSettingRepository, the same repository type that ApplicationSettingUseCase uses, and
 * on each get() it passes the provided repository to the constructor.
 */
package com.sysazo.local.usecase;

import com.sysazo.local.infra.repository.ApplicationSettingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SpeedometerUseCase_Factory implements Factory<SpeedometerUseCase> {
  private final Provider<ApplicationSettingRepository> repositoryProvider;

  public SpeedometerUseCase_Factory(Provider<ApplicationSettingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SpeedometerUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SpeedometerUseCase_Factory create(
      Provider<ApplicationSettingRepository> repositoryProvider) {
    return new SpeedometerUseCase_Factory(repositoryProvider);
  }

  /**
   * Lets a caller that already holds the repository build the use case without a provider.
   */
  public static SpeedometerUseCase newInstance(ApplicationSettingRepository repository) {
    return new SpeedometerUseCase(repository);
  }
}
