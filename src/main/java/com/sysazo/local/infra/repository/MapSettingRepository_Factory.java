/*
 * Creates MapSettingRepository objects wrapping a MapSettingPref obtained from a provider;
 * newInstance is the path that needs no provider.
 */
package com.sysazo.local.infra.repository;

import com.sysazo.local.infra.pref.MapSettingPref;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MapSettingRepository_Factory implements Factory<MapSettingRepository> {
  private final Provider prefProvider;

  public MapSettingRepository_Factory(Provider prefProvider) {
    this.prefProvider = prefProvider;
  }

  @Override
  public MapSettingRepository get() {
    // Every call builds a new repository around whatever MapSettingPref the provider hands back at
    // that moment.
    return new MapSettingRepository((MapSettingPref) prefProvider.get());
  }

  public static MapSettingRepository_Factory create(Provider prefProvider) {
    return new MapSettingRepository_Factory(prefProvider);
  }

  /** Proxies {@link MapSettingRepository#MapSettingRepository(MapSettingPref)}. */
  public static MapSettingRepository newInstance(MapSettingPref pref) {
    return new MapSettingRepository(pref);
  }
}
