package com.sysazo.local.infra.repository;

import com.sysazo.local.infra.database.LogDatabase;
import com.sysazo.local.infra.net.api.LogApi;

import inject.InstanceProvider;

public final class LogRepository_Factory implements InstanceProvider {
  private final InstanceProvider apiProvider;

  private final InstanceProvider logDbProvider;

  public LogRepository_Factory(InstanceProvider apiProvider, InstanceProvider logDbProvider) {
    this.apiProvider = apiProvider;
    this.logDbProvider = logDbProvider;
  }

  /**
   * The LogApi is obtained before the LogDatabase, so if the first provider throws, the database
   * provider is not asked on that call. Returns a new repository each time.
   */
  @Override
  public LogRepository get() {
    return new LogRepository((LogApi) apiProvider.get(), (LogDatabase) logDbProvider.get());
  }

  public static LogRepository_Factory create(
      InstanceProvider apiProvider, InstanceProvider logDbProvider) {
    return new LogRepository_Factory(apiProvider, logDbProvider);
  }

  /** Proxies {@link LogRepository#LogRepository(LogApi, LogDatabase)}. */
  public static LogRepository newInstance(LogApi api, LogDatabase logDb) {
    return new LogRepository(api, logDb);
  }
}
