/*
 * Supplies WeatherUseCase instances to Dagger. It holds a provider for WeatherRepository, and on
 * each get() it asks that provider for a repository and passes it to the constructor.
 */
package com.sysazo.local.usecase;

import com.sysazo.local.infra.repository.WeatherRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WeatherUseCase_Factory implements Factory<WeatherUseCase> {
  private final Provider<WeatherRepository> repositoryProvider;

  public WeatherUseCase_Factory(Provider<WeatherRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WeatherUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static WeatherUseCase_Factory create(Provider<WeatherRepository> repositoryProvider) {
    return new WeatherUseCase_Factory(repositoryProvider);
  }

  /**
   * Lets a caller that already holds a repository build the use case without a provider.
   */
  public static WeatherUseCase newInstance(WeatherRepository repository) {
    return new WeatherUseCase(repository);
  }
}
