package com.sysazo.local.infra.pref;

import android.content.Context;

import inject.InstanceProvider;

public final class ApplicationSettingPref_Factory implements InstanceProvider {
  private final InstanceProvider contextProvider;

  public ApplicationSettingPref_Factory(InstanceProvider contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Each call returns a fresh ApplicationSettingPref and nothing is cached. Callers that want one
   * shared instance must hold on to the result themselves.
   */
  @Override
  public ApplicationSettingPref get() {
    return new ApplicationSettingPref((Context) contextProvider.get());
  }

  public static ApplicationSettingPref_Factory create(InstanceProvider contextProvider) {
    return new ApplicationSettingPref_Factory(contextProvider);
  }

  /**
   * Proxies {@link ApplicationSettingPref#ApplicationSettingPref(Context)}.
   */
  public static ApplicationSettingPref newInstance(Context context) {
    return new ApplicationSettingPref(context);
  }
}
