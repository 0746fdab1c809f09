package com.sysazo.local.infra.pref;

import android.content.Context;

import inject.InstanceProvider;

/**
 * Holds only the Context provider. Building this factory never calls that provider, so no Context
 * is touched until get().
 */
public final class UserInfoPref_Factory implements InstanceProvider {
  private final InstanceProvider contextProvider;

  public UserInfoPref_Factory(InstanceProvider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserInfoPref get() {
    return new UserInfoPref((Context) contextProvider.get());
  }

  public static UserInfoPref_Factory create(InstanceProvider contextProvider) {
    return new UserInfoPref_Factory(contextProvider);
  }

  /** Proxies {@link UserInfoPref#UserInfoPref(Context)}. */
  public static UserInfoPref newInstance(Context context) {
    return new UserInfoPref(context);
  }
}
