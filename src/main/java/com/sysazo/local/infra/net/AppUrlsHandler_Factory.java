package com.sysazo.local.infra.net;

import com.sysazo.local.infra.pref.DebugPref;

import ob.a_2;

/**
 * get() builds a fresh AppUrlsHandler on every call from the DebugPref that debugPrefProvider
 * returns at that moment. Nothing is cached here.
 */
public final class AppUrlsHandler_Factory implements a_2<AppUrlsHandler> {
  private final a_2<DebugPref> debugPrefProvider;

  public AppUrlsHandler_Factory(a_2<DebugPref> debugPrefProvider) {
    this.debugPrefProvider = debugPrefProvider;
  }

  @Override
  public AppUrlsHandler get() {
    return newInstance(debugPrefProvider.get());
  }

  public static AppUrlsHandler_Factory create(a_2<DebugPref> debugPrefProvider) {
    return new AppUrlsHandler_Factory(debugPrefProvider);
  }

  /**
   * Lets callers that already hold a DebugPref build the handler without a provider.
   */
  public static AppUrlsHandler newInstance(DebugPref debugPref) {
    return new AppUrlsHandler(debugPref);
  }
}
