/*
 * Assembles LogRepository objects from a LogApi and a LogDatabase, each pulled from its own
 * provider inside get(); newInstance builds one from both values directly.
 */
package com.sysazo.local.infra.repository;

import com.sysazo.local.infra.database.LogDatabase;
import com.sysazo.local.infra.net.api.LogApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogRepository_Factory implements Factory<LogRepository> {
  private final Provider apiProvider;

  private final Provider logDbProvider;

  public LogRepository_Factory(Provider apiProvider, Provider logDbProvider) {
    this.apiProvider = apiProvider;
    this.logDbProvider = logDbProvider;
  }

  @Override
  public LogRepository get() {
    // Both providers are asked on every call, the api first and then the database, and a new
    // LogRepository is returned each time.
    return new LogRepository((LogApi) apiProvider.get(), (LogDatabase) logDbProvider.get());
  }

  public static LogRepository_Factory create(
      Provider apiProvider, Provider logDbProvider) {
    return new LogRepository_Factory(apiProvider, logDbProvider);
  }

  /** Proxies {@link LogRepository#LogRepository(LogApi, LogDatabase)}. */
  public static LogRepository newInstance(LogApi api, LogDatabase logDb) {
    return new LogRepository(api, logDb);
  }
}
