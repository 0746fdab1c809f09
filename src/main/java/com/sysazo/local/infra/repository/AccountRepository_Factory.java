package com.sysazo.local.infra.repository;

import com.sysazo.local.infra.net.api.AccountApi;
import com.sysazo.local.infra.pref.AccountPref;

import inject.InstanceProvider;

public final class AccountRepository_Factory implements InstanceProvider {
  private final InstanceProvider apiProvider;

  private final InstanceProvider prefProvider;

  public AccountRepository_Factory(
      InstanceProvider apiProvider, InstanceProvider prefProvider) {
    this.apiProvider = apiProvider;
    this.prefProvider = prefProvider;
  }

  /**
   * The AccountApi is fetched before the AccountPref because Java evaluates arguments left to
   * right. If the first provider throws, the second is never asked. Each call returns a new
   * repository.
   */
  @Override
  public AccountRepository get() {
    return new AccountRepository((AccountApi) apiProvider.get(), (AccountPref) prefProvider.get());
  }

  public static AccountRepository_Factory create(
      InstanceProvider apiProvider, InstanceProvider prefProvider) {
    return new AccountRepository_Factory(apiProvider, prefProvider);
  }

  /** Proxies {@link AccountRepository#AccountRepository(AccountApi, AccountPref)}. */
  public static AccountRepository newInstance(AccountApi api, AccountPref pref) {
    return new AccountRepository(api, pref);
  }
}
