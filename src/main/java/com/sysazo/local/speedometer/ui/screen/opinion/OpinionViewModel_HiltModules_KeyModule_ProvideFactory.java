/*
 * Wraps KeyModule.provide as a stateless Dagger factory: get and the static provide both fetch the
 * key and reject null through checkNotNullFromProvides, which throws a NullPointerException.
 */
package com.sysazo.local.speedometer.ui.screen.opinion;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class OpinionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OpinionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = OpinionViewModel_HiltModules.KeyModule.provide();
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  /**
   * The JVM creates INSTANCE once, when create first touches this holder, so every caller shares
   * one factory.
   */
  public static final class InstanceHolder {
    private static final OpinionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OpinionViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
