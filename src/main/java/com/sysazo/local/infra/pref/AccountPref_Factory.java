/*
 * Creates AccountPref objects from a provided Context; create wraps a provider, get() reads it,
 * and newInstance skips providers entirely.
 */
package com.sysazo.local.infra.pref;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountPref_Factory implements Factory<AccountPref> {
  private final Provider contextProvider;

  public AccountPref_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountPref get() {
    // Each call fetches the Context again and builds a new AccountPref. A provider that returns
    // something other than a Context fails here with ClassCastException.
    return new AccountPref((Context) contextProvider.get());
  }

  public static AccountPref_Factory create(Provider contextProvider) {
    return new AccountPref_Factory(contextProvider);
  }

  /** Proxies {@link AccountPref#AccountPref(Context)}. */
  public static AccountPref newInstance(Context context) {
    return new AccountPref(context);
  }
}
