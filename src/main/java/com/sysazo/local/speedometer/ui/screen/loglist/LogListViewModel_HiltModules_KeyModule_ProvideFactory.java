/*
 * Supplies the LogListViewModel key string. get delegates to the static provide, which null-checks
 * KeyModule's value, and create always returns the single holder-owned factory, since the factory
 * carries no state.
 */
package com.sysazo.local.speedometer.ui.screen.loglist;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class LogListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LogListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null from the module method would throw a NullPointerException here instead of flowing
    // into the graph.
    return Preconditions.checkNotNullFromProvides(LogListViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The lazy holder idiom keeps INSTANCE unbuilt until first use, and class initialization rules
   * make that creation happen once.
   */
  public static final class InstanceHolder {
    private static final LogListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LogListViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
