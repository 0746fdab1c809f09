/*
 * Supplies NaviContext objects to Dagger. get() takes a Context from the provider and builds the
 * object through newInstance.
 */
package com.sysazo.local.components.navi;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NaviContext_Factory implements Factory<NaviContext> {
  private final Provider<Context> contextProvider;

  public NaviContext_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NaviContext get() {
    // The provider is asked again on every call and a new NaviContext is built each time, so
    // nothing is cached here.
    return newInstance(contextProvider.get());
  }

  public static NaviContext_Factory create(Provider<Context> contextProvider) {
    return new NaviContext_Factory(contextProvider);
  }

  public static NaviContext newInstance(Context context) {
    return new NaviContext(context);
  }
}
