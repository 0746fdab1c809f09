/*
 * Produces NaviSettingRepository objects around a NaviSettingPref fetched from a provider at get()
 * time, or passed straight to newInstance.
 */
package com.sysazo.local.infra.repository;

import com.sysazo.local.infra.pref.NaviSettingPref;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NaviSettingRepository_Factory implements Factory<NaviSettingRepository> {
  private final Provider prefProvider;

  public NaviSettingRepository_Factory(Provider prefProvider) {
    this.prefProvider = prefProvider;
  }

  @Override
  public NaviSettingRepository get() {
    // The pref is fetched lazily, so the provider is not touched until the first get() call, and
    // each call returns a new repository.
    return new NaviSettingRepository((NaviSettingPref) prefProvider.get());
  }

  public static NaviSettingRepository_Factory create(Provider prefProvider) {
    return new NaviSettingRepository_Factory(prefProvider);
  }

  /** Proxies {@link NaviSettingRepository#NaviSettingRepository(NaviSettingPref)}. */
  public static NaviSettingRepository newInstance(NaviSettingPref pref) {
    return new NaviSettingRepository(pref);
  }
}
