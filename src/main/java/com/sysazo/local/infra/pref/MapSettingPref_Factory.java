/*
 * Produces MapSettingPref objects from a Context supplied by a provider. The provider is read anew
 * on each get(), so the factory itself holds no Context.
 */
package com.sysazo.local.infra.pref;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MapSettingPref_Factory implements Factory<MapSettingPref> {
  private final Provider contextProvider;

  public MapSettingPref_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MapSettingPref get() {
    return new MapSettingPref((Context) contextProvider.get());
  }

  public static MapSettingPref_Factory create(Provider contextProvider) {
    return new MapSettingPref_Factory(contextProvider);
  }

  /**
   * Proxies {@link MapSettingPref#MapSettingPref(Context)}.
   */
  public static MapSettingPref newInstance(Context context) {
    // Bypasses the provider, so whatever Context is passed goes straight to the constructor.
    return new MapSettingPref(context);
  }
}
