/*
 * Builds a Retrofit from a URL handler, an OkHttp client and a Moshi by passing them to
 * NetModule.provideRetrofit. A null result is rejected. The constructor and create() only store
 * the providers, which are asked in get(). provideRetrofit can also be called directly with ready
 * instances.
 */
package com.sysazo.local.speedometer.di;

import com.sysazo.local.infra.net.AppUrlsHandler;



import okhttp3.OkHttpClient;

import retrofit2.Retrofit;


/**
 * Every get() asks the URL handler, client and com.squareup.moshi.Moshi providers again, in that order. If any of them
 * throws, no Retrofit is built.
 */
public final class NetModule_ProvideRetrofitFactory implements dagger.internal.Provider {
    private final dagger.internal.Provider appUrlsHandlerProvider;

    private final dagger.internal.Provider okHttpClientProvider;

    private final dagger.internal.Provider moshiProvider;

    public NetModule_ProvideRetrofitFactory(dagger.internal.Provider appUrlsHandlerProvider,
                                            dagger.internal.Provider okHttpClientProvider,
                                            dagger.internal.Provider moshiProvider) {
        this.appUrlsHandlerProvider = appUrlsHandlerProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.moshiProvider = moshiProvider;
    }

    @Override
    public Retrofit get() {
        // The casts are unchecked, so a provider passed in the wrong position to create() fails
        // here with ClassCastException.
        return provideRetrofit((AppUrlsHandler) appUrlsHandlerProvider.get(), (OkHttpClient) okHttpClientProvider.get(), (com.squareup.moshi.Moshi) moshiProvider.get());
    }

    public static NetModule_ProvideRetrofitFactory create(
            dagger.internal.Provider appUrlsHandlerProvider,
            dagger.internal.Provider okHttpClientProvider, dagger.internal.Provider moshiProvider) {
        return new NetModule_ProvideRetrofitFactory(appUrlsHandlerProvider, okHttpClientProvider, moshiProvider);
    }

    /**
     * The parameter order is URL handler, client, com.squareup.moshi.Moshi, matching the call to
     * NetModule.provideRetrofit.
     */
    public static Retrofit provideRetrofit(AppUrlsHandler appUrlsHandler, OkHttpClient okHttpClient,
                                           com.squareup.moshi.Moshi moshi) {
        Retrofit retrofit = NetModule.INSTANCE.provideRetrofit(appUrlsHandler, okHttpClient, moshi);
        // A null Retrofit throws here, so callers of get() or provideRetrofit always receive a
        // non-null value.
        dagger.internal.Preconditions.checkNotNullFromProvides(retrofit);
        return retrofit;
    }
}
