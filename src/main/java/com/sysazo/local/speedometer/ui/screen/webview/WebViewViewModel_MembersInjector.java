/*
 * Sets the requestHeader field on an existing WebViewViewModel. It does this either through
 * injectMembers, which uses the provider held by the instance, or through the static
 * injectRequestHeader, which the view model factory also calls after construction.
 */
package com.sysazo.local.speedometer.ui.screen.webview;

import com.sysazo.local.infra.net.RequestHeader;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class WebViewViewModel_MembersInjector implements MembersInjector<WebViewViewModel> {
  private final Provider<RequestHeader> requestHeaderProvider;

  public WebViewViewModel_MembersInjector(Provider<RequestHeader> requestHeaderProvider) {
    this.requestHeaderProvider = requestHeaderProvider;
  }

  public static MembersInjector<WebViewViewModel> create(
      Provider<RequestHeader> requestHeaderProvider) {
    return new WebViewViewModel_MembersInjector(requestHeaderProvider);
  }

  @Override
  public void injectMembers(WebViewViewModel instance) {
    injectRequestHeader(instance, requestHeaderProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so a null header is stored as given and
   * replaces any earlier value.
   */
  public static void injectRequestHeader(WebViewViewModel instance,
      RequestHeader requestHeader) {
    instance.requestHeader = requestHeader;
  }
}
