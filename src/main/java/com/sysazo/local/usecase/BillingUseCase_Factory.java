/*
 * Supplies BillingUseCase instances to Dagger. It holds a provider for BillingRepository, and on
 * each get() it asks that provider for a repository and passes it to the constructor.
 */
package com.sysazo.local.usecase;

import com.sysazo.local.infra.repository.BillingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BillingUseCase_Factory implements Factory<BillingUseCase> {
  private final Provider<BillingRepository> repositoryProvider;

  public BillingUseCase_Factory(Provider<BillingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BillingUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static BillingUseCase_Factory create(Provider<BillingRepository> repositoryProvider) {
    return new BillingUseCase_Factory(repositoryProvider);
  }

  /**
   * Lets a caller that already holds a repository build the use case without a provider.
   */
  public static BillingUseCase newInstance(BillingRepository repository) {
    return new BillingUseCase(repository);
  }
}
