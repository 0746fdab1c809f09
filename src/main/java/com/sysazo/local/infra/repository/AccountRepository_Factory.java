/*
 * Assembles AccountRepository objects from two dependencies, an AccountApi and an AccountPref,
 * each obtained from its own provider when get() runs; newInstance takes both directly.
 */
package com.sysazo.local.infra.repository;

import com.sysazo.local.infra.net.api.AccountApi;
import com.sysazo.local.infra.pref.AccountPref;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountRepository_Factory implements Factory<AccountRepository> {
  private final Provider apiProvider;

  private final Provider prefProvider;

  public AccountRepository_Factory(
      Provider apiProvider, Provider prefProvider) {
    this.apiProvider = apiProvider;
    this.prefProvider = prefProvider;
  }

  @Override
  public AccountRepository get() {
    // Argument order matters: the api provider feeds the first parameter and the pref provider the
    // second. If the providers are swapped, the first cast throws ClassCastException.
    return new AccountRepository((AccountApi) apiProvider.get(), (AccountPref) prefProvider.get());
  }

  public static AccountRepository_Factory create(
      Provider apiProvider, Provider prefProvider) {
    return new AccountRepository_Factory(apiProvider, prefProvider);
  }

  /** Proxies {@link AccountRepository#AccountRepository(AccountApi, AccountPref)}. */
  public static AccountRepository newInstance(AccountApi api, AccountPref pref) {
    return new AccountRepository(api, pref);
  }
}
