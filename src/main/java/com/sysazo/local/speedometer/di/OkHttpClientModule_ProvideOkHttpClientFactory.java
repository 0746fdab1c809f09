package com.sysazo.local.speedometer.di;

import com.sysazo.local.infra.client.SpeedometerInterceptor;

import ob.a_2;

import okhttp3.OkHttpClient;

import u7.l_2;

/**
 * Every get() requests a SpeedometerInterceptor again and returns whatever OkHttpClientModule
 * builds around it. Whether calls share one client is decided elsewhere.
 */
public final class OkHttpClientModule_ProvideOkHttpClientFactory implements a_2 {
    private final a_2 speedometerInterceptorProvider;

    public OkHttpClientModule_ProvideOkHttpClientFactory(
            a_2 speedometerInterceptorProvider) {
        this.speedometerInterceptorProvider = speedometerInterceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient((SpeedometerInterceptor) speedometerInterceptorProvider.get());
    }

    public static OkHttpClientModule_ProvideOkHttpClientFactory create(
            a_2 speedometerInterceptorProvider) {
        return new OkHttpClientModule_ProvideOkHttpClientFactory(speedometerInterceptorProvider);
    }

    public static OkHttpClient provideOkHttpClient(SpeedometerInterceptor speedometerInterceptor) {
        OkHttpClient client = OkHttpClientModule.INSTANCE.provideOkHttpClient(speedometerInterceptor);
        l_2.i(client);
        return client;
    }
}
