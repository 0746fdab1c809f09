package com.sysazo.local.infra.repository;

import com.sysazo.local.infra.pref.NaviSettingPref;

import inject.InstanceProvider;

public final class NaviSettingRepository_Factory implements InstanceProvider {
  private final InstanceProvider prefProvider;

  public NaviSettingRepository_Factory(InstanceProvider prefProvider) {
    this.prefProvider = prefProvider;
  }

  /**
   * Every call builds a new repository and repeats the provider lookup, so any side effects of the
   * provider happen once per call.
   */
  @Override
  public NaviSettingRepository get() {
    return new NaviSettingRepository((NaviSettingPref) prefProvider.get());
  }

  public static NaviSettingRepository_Factory create(InstanceProvider prefProvider) {
    return new NaviSettingRepository_Factory(prefProvider);
  }

  /** Proxies {@link NaviSettingRepository#NaviSettingRepository(NaviSettingPref)}. */
  public static NaviSettingRepository newInstance(NaviSettingPref pref) {
    return new NaviSettingRepository(pref);
  }
}
