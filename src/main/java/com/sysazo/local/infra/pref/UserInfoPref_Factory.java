/*
 * Builds UserInfoPref objects from a Context obtained through a provider, with newInstance as a
 * direct path when a Context is already available.
 */
package com.sysazo.local.infra.pref;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserInfoPref_Factory implements Factory<UserInfoPref> {
  private final Provider contextProvider;

  public UserInfoPref_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserInfoPref get() {
    // Returns a fresh UserInfoPref per call; the factory keeps no reference to what it returns.
    return new UserInfoPref((Context) contextProvider.get());
  }

  public static UserInfoPref_Factory create(Provider contextProvider) {
    return new UserInfoPref_Factory(contextProvider);
  }

  /** Proxies {@link UserInfoPref#UserInfoPref(Context)}. */
  public static UserInfoPref newInstance(Context context) {
    return new UserInfoPref(context);
  }
}
