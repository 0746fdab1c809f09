/*
 * Constructs DebugPref objects from a Context. The provider given to the constructor or to create
 * is the only source get() reads from.
 */
package com.sysazo.local.infra.pref;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DebugPref_Factory implements Factory<DebugPref> {
  private final Provider contextProvider;

  public DebugPref_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DebugPref get() {
    return new DebugPref((Context) contextProvider.get());
  }

  /**
   * Gives the same result as calling the constructor, through a static entry point.
   */
  public static DebugPref_Factory create(Provider contextProvider) {
    return new DebugPref_Factory(contextProvider);
  }

  /** Proxies {@link DebugPref#DebugPref(Context)}. */
  public static DebugPref newInstance(Context context) {
    return new DebugPref(context);
  }
}
