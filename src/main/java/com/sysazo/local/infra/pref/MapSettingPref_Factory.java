package com.sysazo.local.infra.pref;

import android.content.Context;

import inject.InstanceProvider;

public final class MapSettingPref_Factory implements InstanceProvider {
  private final InstanceProvider contextProvider;

  public MapSettingPref_Factory(InstanceProvider contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Asks the provider on every call and wraps the result in a new MapSettingPref. A value of the
   * wrong type throws ClassCastException.
   */
  @Override
  public MapSettingPref get() {
    return new MapSettingPref((Context) contextProvider.get());
  }

  public static MapSettingPref_Factory create(InstanceProvider contextProvider) {
    return new MapSettingPref_Factory(contextProvider);
  }

  /**
   * Proxies {@link MapSettingPref#MapSettingPref(Context)}.
   */
  public static MapSettingPref newInstance(Context context) {
    return new MapSettingPref(context);
  }
}
