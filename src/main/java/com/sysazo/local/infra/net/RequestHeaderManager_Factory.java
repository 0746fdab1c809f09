/*
 * Dagger factory for RequestHeaderManager, built from a Context and an AppUrlsHandler. create()
 * stores the two providers, and each get() asks both for a value and passes them to newInstance,
 * which constructs a new manager every time.
 */
package com.sysazo.local.infra.net;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RequestHeaderManager_Factory implements Factory<RequestHeaderManager> {
  private final Provider<Context> contextProvider;

  private final Provider<AppUrlsHandler> appUrlsHandlerProvider;

  public RequestHeaderManager_Factory(Provider<Context> contextProvider,
      Provider<AppUrlsHandler> appUrlsHandlerProvider) {
    this.contextProvider = contextProvider;
    this.appUrlsHandlerProvider = appUrlsHandlerProvider;
  }

  @Override
  public RequestHeaderManager get() {
    // Arguments are passed in constructor order, with the Context first.
    return newInstance(contextProvider.get(), appUrlsHandlerProvider.get());
  }

  public static RequestHeaderManager_Factory create(Provider<Context> contextProvider,
      Provider<AppUrlsHandler> appUrlsHandlerProvider) {
    return new RequestHeaderManager_Factory(contextProvider, appUrlsHandlerProvider);
  }

  public static RequestHeaderManager newInstance(Context context,
      AppUrlsHandler appUrlsHandler) {
    return new RequestHeaderManager(context, appUrlsHandler);
  }
}
