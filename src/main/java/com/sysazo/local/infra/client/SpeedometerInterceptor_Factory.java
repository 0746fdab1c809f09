/*
 * Builds SpeedometerInterceptor objects for Dagger from three providers: a Context, a
 * RequestHeader and a RequestHeaderManager. get() pulls one value from each provider and passes
 * all three to newInstance, which calls the constructor.
 */
package com.sysazo.local.infra.client;

import android.content.Context;

import com.sysazo.local.infra.net.RequestHeader;
import com.sysazo.local.infra.net.RequestHeaderManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SpeedometerInterceptor_Factory implements Factory<SpeedometerInterceptor> {
  private final Provider<Context> contextProvider;

  private final Provider<RequestHeader> requestHeaderProvider;

  private final Provider<RequestHeaderManager> requestHeaderManagerProvider;

  public SpeedometerInterceptor_Factory(Provider<Context> contextProvider,
      Provider<RequestHeader> requestHeaderProvider,
      Provider<RequestHeaderManager> requestHeaderManagerProvider) {
    this.contextProvider = contextProvider;
    this.requestHeaderProvider = requestHeaderProvider;
    this.requestHeaderManagerProvider = requestHeaderManagerProvider;
  }

  @Override
  public SpeedometerInterceptor get() {
    // Arguments keep constructor order: context, then request header, then header manager. Each
    // get() pulls fresh values and builds a new interceptor.
    return newInstance(contextProvider.get(), requestHeaderProvider.get(), requestHeaderManagerProvider.get());
  }

  public static SpeedometerInterceptor_Factory create(Provider<Context> contextProvider,
      Provider<RequestHeader> requestHeaderProvider,
      Provider<RequestHeaderManager> requestHeaderManagerProvider) {
    // create only stores the providers. No provider is read until get() is called.
    return new SpeedometerInterceptor_Factory(contextProvider, requestHeaderProvider, requestHeaderManagerProvider);
  }

  public static SpeedometerInterceptor newInstance(Context context, RequestHeader requestHeader,
      RequestHeaderManager requestHeaderManager) {
    // Lets callers that already hold the three values build an interceptor without going through
    // providers.
    return new SpeedometerInterceptor(context, requestHeader, requestHeaderManager);
  }
}
