package com.sysazo.local.infra.pref;

import android.content.Context;

import inject.InstanceProvider;

public final class DebugPref_Factory implements InstanceProvider {
  private final InstanceProvider contextProvider;

  public DebugPref_Factory(InstanceProvider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DebugPref get() {
    return new DebugPref((Context) contextProvider.get());
  }

  /**
   * Same effect as the constructor. Neither one calls the provider, so no Context is needed until
   * get() runs.
   */
  public static DebugPref_Factory create(InstanceProvider contextProvider) {
    return new DebugPref_Factory(contextProvider);
  }

  /** Proxies {@link DebugPref#DebugPref(Context)}. */
  public static DebugPref newInstance(Context context) {
    return new DebugPref(context);
  }
}
