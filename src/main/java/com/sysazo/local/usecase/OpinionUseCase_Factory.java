/*
 * Supplies OpinionUseCase instances to Dagger. It holds a provider for OpinionRepository, and on
 * each get() it asks that provider for a repository and passes it to the constructor.
 */
package com.sysazo.local.usecase;

import com.sysazo.local.infra.repository.OpinionRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OpinionUseCase_Factory implements Factory<OpinionUseCase> {
  private final Provider<OpinionRepository> repositoryProvider;

  public OpinionUseCase_Factory(Provider<OpinionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OpinionUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static OpinionUseCase_Factory create(Provider<OpinionRepository> repositoryProvider) {
    return new OpinionUseCase_Factory(repositoryProvider);
  }

  /**
   * Lets a caller that already holds a repository build the use case without a provider.
   */
  public static OpinionUseCase newInstance(OpinionRepository repository) {
    return new OpinionUseCase(repository);
  }
}
