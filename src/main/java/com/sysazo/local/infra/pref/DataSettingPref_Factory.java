/*
 * Builds DataSettingPref objects from a Context, either lazily through a stored provider in get()
 * or directly through newInstance with a Context already in hand.
 */
package com.sysazo.local.infra.pref;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DataSettingPref_Factory implements Factory<DataSettingPref> {
  private final Provider contextProvider;

  public DataSettingPref_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataSettingPref get() {
    // Nothing is cached: two get() calls yield two distinct DataSettingPref objects.
    return new DataSettingPref((Context) contextProvider.get());
  }

  public static DataSettingPref_Factory create(Provider contextProvider) {
    return new DataSettingPref_Factory(contextProvider);
  }

  /** Proxies {@link DataSettingPref#DataSettingPref(Context)}. */
  public static DataSettingPref newInstance(Context context) {
    return new DataSettingPref(context);
  }
}
