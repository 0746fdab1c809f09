/*
 * Injects the request header into an already built MemberViewModel. It delegates to the web view
 * view model's injector, the same call the member factory makes after construction, so both paths
 * set the header identically.
 */
package com.sysazo.local.speedometer.ui.screen.member;

import com.sysazo.local.infra.net.RequestHeader;
import com.sysazo.local.speedometer.ui.screen.webview.WebViewViewModel_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MemberViewModel_MembersInjector implements MembersInjector<MemberViewModel> {
  private final Provider<RequestHeader> requestHeaderProvider;

  public MemberViewModel_MembersInjector(Provider<RequestHeader> requestHeaderProvider) {
    this.requestHeaderProvider = requestHeaderProvider;
  }

  public static MembersInjector<MemberViewModel> create(
      Provider<RequestHeader> requestHeaderProvider) {
    return new MemberViewModel_MembersInjector(requestHeaderProvider);
  }

  @Override
  public void injectMembers(MemberViewModel instance) {
    // The header provider is queried on each injectMembers call, so injecting the same instance
    // twice fetches the header twice.
    WebViewViewModel_MembersInjector.injectRequestHeader(instance, requestHeaderProvider.get());
  }
}
