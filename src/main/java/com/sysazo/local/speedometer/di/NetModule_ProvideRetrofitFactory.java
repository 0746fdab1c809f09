package com.sysazo.local.speedometer.di;

import com.sysazo.local.infra.net.AppUrlsHandler;

import da.D_2;

import ob.a_2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import u7.l_2;

/**
 * Every get() asks the URL handler, client and D_2 providers again, in that order. If any of them
 * throws, no Retrofit is built.
 */
public final class NetModule_ProvideRetrofitFactory implements a_2 {
    private final a_2 appUrlsHandlerProvider;

    private final a_2 okHttpClientProvider;

    private final a_2 moshiProvider;

    public NetModule_ProvideRetrofitFactory(a_2 appUrlsHandlerProvider,
                                            a_2 okHttpClientProvider,
                                            a_2 moshiProvider) {
        this.appUrlsHandlerProvider = appUrlsHandlerProvider;
        this.okHttpClientProvider = okHttpClientProvider;
        this.moshiProvider = moshiProvider;
    }

    @Override
    public Retrofit get() {
        return provideRetrofit((AppUrlsHandler) appUrlsHandlerProvider.get(), (OkHttpClient) okHttpClientProvider.get(), (D_2) moshiProvider.get());
    }

    public static NetModule_ProvideRetrofitFactory create(
            a_2 appUrlsHandlerProvider,
            a_2 okHttpClientProvider, a_2 moshiProvider) {
        return new NetModule_ProvideRetrofitFactory(appUrlsHandlerProvider, okHttpClientProvider, moshiProvider);
    }

    /**
     * The parameter order is URL handler, client, D_2, matching the call to
     * NetModule.provideRetrofit.
     */
    public static Retrofit provideRetrofit(AppUrlsHandler appUrlsHandler, OkHttpClient okHttpClient,
                                           D_2 moshi) {
        Retrofit retrofit = NetModule.INSTANCE.provideRetrofit(appUrlsHandler, okHttpClient, moshi);
        l_2.i(retrofit);
        return retrofit;
    }
}
