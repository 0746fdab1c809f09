/*
 * Creates NaviSettingPref objects from a Context. get() pulls the Context from the stored provider
 * and returns a fresh instance each time.
 */
package com.sysazo.local.infra.pref;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NaviSettingPref_Factory implements Factory<NaviSettingPref> {
  private final Provider contextProvider;

  public NaviSettingPref_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NaviSettingPref get() {
    // Because the provider field is raw, the cast to Context is the only type check.
    return new NaviSettingPref((Context) contextProvider.get());
  }

  public static NaviSettingPref_Factory create(Provider contextProvider) {
    return new NaviSettingPref_Factory(contextProvider);
  }

  /** Proxies {@link NaviSettingPref#NaviSettingPref(Context)}. */
  public static NaviSettingPref newInstance(Context context) {
    return new NaviSettingPref(context);
  }
}
