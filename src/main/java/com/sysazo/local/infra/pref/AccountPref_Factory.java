package com.sysazo.local.infra.pref;

import android.content.Context;

import inject.InstanceProvider;

public final class AccountPref_Factory implements InstanceProvider {
  private final InstanceProvider contextProvider;

  public AccountPref_Factory(InstanceProvider contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Builds a new AccountPref on every call and asks the provider for a Context each time. A
   * non-Context value fails the cast here.
   */
  @Override
  public AccountPref get() {
    return new AccountPref((Context) contextProvider.get());
  }

  public static AccountPref_Factory create(InstanceProvider contextProvider) {
    return new AccountPref_Factory(contextProvider);
  }

  /** Proxies {@link AccountPref#AccountPref(Context)}. */
  public static AccountPref newInstance(Context context) {
    return new AccountPref(context);
  }
}
