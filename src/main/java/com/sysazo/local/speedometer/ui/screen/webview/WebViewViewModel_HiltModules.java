/*
 * Holds two Hilt module holders: BindsModule declares WebViewViewModel as a ViewModel binding, and
 * KeyModule supplies the class's fully qualified name as a string key.
 */
package com.sysazo.local.speedometer.ui.screen.webview;

import androidx.lifecycle.ViewModel;

public final class WebViewViewModel_HiltModules {
  private WebViewViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(WebViewViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.sysazo.local.speedometer.ui.screen.webview.WebViewViewModel";
    }
  }
}
