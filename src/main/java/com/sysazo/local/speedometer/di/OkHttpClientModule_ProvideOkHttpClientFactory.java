/*
 * Builds the OkHttpClient from a SpeedometerInterceptor through
 * OkHttpClientModule.provideOkHttpClient. Each get() asks the interceptor provider again and
 * passes the result on. provideOkHttpClient can also be used directly with an interceptor already
 * in hand.
 */
package com.sysazo.local.speedometer.di;

import com.sysazo.local.infra.client.SpeedometerInterceptor;


import okhttp3.OkHttpClient;


public final class OkHttpClientModule_ProvideOkHttpClientFactory implements dagger.internal.Provider {
    /**
     * Asked only inside get(), never at construction.
     */
    private final dagger.internal.Provider speedometerInterceptorProvider;

    public OkHttpClientModule_ProvideOkHttpClientFactory(
            dagger.internal.Provider speedometerInterceptorProvider) {
        this.speedometerInterceptorProvider = speedometerInterceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient((SpeedometerInterceptor) speedometerInterceptorProvider.get());
    }

    public static OkHttpClientModule_ProvideOkHttpClientFactory create(
            dagger.internal.Provider speedometerInterceptorProvider) {
        return new OkHttpClientModule_ProvideOkHttpClientFactory(speedometerInterceptorProvider);
    }

    public static OkHttpClient provideOkHttpClient(SpeedometerInterceptor speedometerInterceptor) {
        OkHttpClient client = OkHttpClientModule.INSTANCE.provideOkHttpClient(speedometerInterceptor);
        // A null client from the module throws here rather than reaching callers.
        dagger.internal.Preconditions.checkNotNullFromProvides(client);
        return client;
    }
}
