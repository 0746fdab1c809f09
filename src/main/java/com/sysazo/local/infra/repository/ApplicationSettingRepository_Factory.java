/*
 * Produces ApplicationSettingRepository objects backed by an ApplicationSettingPref taken from a
 * provider. get() fetches the pref and wraps it, while newInstance accepts a pref directly.
 */
package com.sysazo.local.infra.repository;

import com.sysazo.local.infra.pref.ApplicationSettingPref;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApplicationSettingRepository_Factory
    implements Factory<ApplicationSettingRepository> {
  private final Provider prefProvider;

  public ApplicationSettingRepository_Factory(Provider prefProvider) {
    this.prefProvider = prefProvider;
  }

  @Override
  public ApplicationSettingRepository get() {
    // Casting the raw provider's result is where a wrongly wired provider surfaces, as
    // ClassCastException. A new repository is returned on every call.
    return new ApplicationSettingRepository((ApplicationSettingPref) prefProvider.get());
  }

  /**
   * Static counterpart of the constructor; the provider is only stored, not read.
   */
  public static ApplicationSettingRepository_Factory create(
      Provider prefProvider) {
    return new ApplicationSettingRepository_Factory(prefProvider);
  }

  /**
   * Proxies {@link ApplicationSettingRepository#ApplicationSettingRepository(ApplicationSettingPref)}.
   */
  public static ApplicationSettingRepository newInstance(
      ApplicationSettingPref pref) {
    return new ApplicationSettingRepository(pref);
  }
}
