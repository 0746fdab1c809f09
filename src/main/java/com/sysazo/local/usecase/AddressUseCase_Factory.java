/*
 * Supplies AddressUseCase instances to Dagger. It holds a provider for AddressRepository, and on
 * each get() it asks that provider for a repository and passes it to the constructor.
 */
package com.sysazo.local.usecase;

import com.sysazo.local.infra.repository.AddressRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddressUseCase_Factory implements Factory<AddressUseCase> {
  private final Provider<AddressRepository> repositoryProvider;

  public AddressUseCase_Factory(Provider<AddressRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AddressUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static AddressUseCase_Factory create(Provider<AddressRepository> repositoryProvider) {
    return new AddressUseCase_Factory(repositoryProvider);
  }

  /**
   * Lets a caller that already holds a repository build the use case without a provider.
   */
  public static AddressUseCase newInstance(AddressRepository repository) {
    return new AddressUseCase(repository);
  }
}
