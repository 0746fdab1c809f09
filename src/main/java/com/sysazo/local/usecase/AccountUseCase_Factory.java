/*
 * Supplies AccountUseCase instances to Dagger. It holds a provider for AccountRepository, and on
 * each get() it asks that provider for a repository and passes it to the constructor.
 */
package com.sysazo.local.usecase;

import com.sysazo.local.infra.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountUseCase_Factory implements Factory<AccountUseCase> {
  private final Provider<AccountRepository> repositoryProvider;

  public AccountUseCase_Factory(Provider<AccountRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AccountUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static AccountUseCase_Factory create(Provider<AccountRepository> repositoryProvider) {
    return new AccountUseCase_Factory(repositoryProvider);
  }

  /**
   * Lets a caller that already holds a repository build the use case without a provider.
   */
  public static AccountUseCase newInstance(AccountRepository repository) {
    return new AccountUseCase(repository);
  }
}
