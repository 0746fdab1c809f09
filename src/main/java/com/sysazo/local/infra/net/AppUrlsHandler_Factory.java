/*
 * Dagger factory for AppUrlsHandler. get() takes a DebugPref from its provider and passes it to
 * newInstance, which creates a new handler on every call, and create() wraps a provider in a
 * factory.
 */
package com.sysazo.local.infra.net;

import com.sysazo.local.infra.pref.DebugPref;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppUrlsHandler_Factory implements Factory<AppUrlsHandler> {
  private final Provider<DebugPref> debugPrefProvider;

  public AppUrlsHandler_Factory(Provider<DebugPref> debugPrefProvider) {
    this.debugPrefProvider = debugPrefProvider;
  }

  @Override
  public AppUrlsHandler get() {
    return newInstance(debugPrefProvider.get());
  }

  public static AppUrlsHandler_Factory create(Provider<DebugPref> debugPrefProvider) {
    return new AppUrlsHandler_Factory(debugPrefProvider);
  }

  public static AppUrlsHandler newInstance(DebugPref debugPref) {
    return new AppUrlsHandler(debugPref);
  }
}
