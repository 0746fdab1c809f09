/*
 * Supplies LogUseCase instances to Dagger from two providers, one for LogRepository and one for
 * AccountRepository. Each get() asks both providers for a value and passes the results, in that
 * order, to the constructor through newInstance.
 */
package com.sysazo.local.usecase;

import com.sysazo.local.infra.repository.AccountRepository;
import com.sysazo.local.infra.repository.LogRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogUseCase_Factory implements Factory<LogUseCase> {
  private final Provider<LogRepository> repositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public LogUseCase_Factory(Provider<LogRepository> repositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public LogUseCase get() {
    // The log repository is requested before the account repository, matching the constructor's
    // parameter order.
    return newInstance(repositoryProvider.get(), accountRepositoryProvider.get());
  }

  public static LogUseCase_Factory create(Provider<LogRepository> repositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new LogUseCase_Factory(repositoryProvider, accountRepositoryProvider);
  }

  /**
   * Lets a caller that already holds both repositories build the use case without providers.
   */
  public static LogUseCase newInstance(LogRepository repository,
      AccountRepository accountRepository) {
    return new LogUseCase(repository, accountRepository);
  }
}
