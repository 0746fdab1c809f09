/*
 * Wraps KeyModule.provide() as a stateless Dagger Factory<String>. create() returns one shared
 * instance held in InstanceHolder, and every get() reads the key again through the static
 * provide().
 */
package com.sysazo.local.speedometer.ui.screen.webview;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class WebViewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WebViewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    String key = WebViewViewModel_HiltModules.KeyModule.provide();
    // Throws if the module returns null, so callers always receive a non-null key.
    Preconditions.checkNotNullFromProvides(key);
    return key;
  }

  public static final class InstanceHolder {
    private static final WebViewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebViewViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
