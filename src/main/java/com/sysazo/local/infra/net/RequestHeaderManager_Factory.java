package com.sysazo.local.infra.net;

import android.content.Context;

import ob.a_2;

/**
 * Every get() resolves the Context provider first, then the AppUrlsHandler provider, and returns a
 * new RequestHeaderManager. No instance is reused by this factory.
 */
public final class RequestHeaderManager_Factory implements a_2<RequestHeaderManager> {
  private final a_2<Context> contextProvider;

  private final a_2<AppUrlsHandler> appUrlsHandlerProvider;

  public RequestHeaderManager_Factory(a_2<Context> contextProvider,
      a_2<AppUrlsHandler> appUrlsHandlerProvider) {
    this.contextProvider = contextProvider;
    this.appUrlsHandlerProvider = appUrlsHandlerProvider;
  }

  @Override
  public RequestHeaderManager get() {
    return newInstance(contextProvider.get(), appUrlsHandlerProvider.get());
  }

  public static RequestHeaderManager_Factory create(a_2<Context> contextProvider,
      a_2<AppUrlsHandler> appUrlsHandlerProvider) {
    return new RequestHeaderManager_Factory(contextProvider, appUrlsHandlerProvider);
  }

  /**
   * The argument order matches the RequestHeaderManager constructor: context, then appUrlsHandler.
   */
  public static RequestHeaderManager newInstance(Context context,
      AppUrlsHandler appUrlsHandler) {
    return new RequestHeaderManager(context, appUrlsHandler);
  }
}
