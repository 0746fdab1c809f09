/*
 * Supplies ApplicationSettingPref objects built from a Context. The factory stores a provider when
 * it is constructed and draws from it only when get() runs.
 */
package com.sysazo.local.infra.pref;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApplicationSettingPref_Factory implements Factory<ApplicationSettingPref> {
  /**
   * Declared as a raw Provider, so nothing checks the element type until get() casts the result to
   * Context.
   */
  private final Provider contextProvider;

  public ApplicationSettingPref_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ApplicationSettingPref get() {
    return new ApplicationSettingPref((Context) contextProvider.get());
  }

  public static ApplicationSettingPref_Factory create(Provider contextProvider) {
    return new ApplicationSettingPref_Factory(contextProvider);
  }

  /**
   * Proxies {@link ApplicationSettingPref#ApplicationSettingPref(Context)}.
   */
  public static ApplicationSettingPref newInstance(Context context) {
    return new ApplicationSettingPref(context);
  }
}
