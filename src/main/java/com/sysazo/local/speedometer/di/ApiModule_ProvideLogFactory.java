/*
 * Supplies LogApi from a Retrofit instance. Each get() asks the Retrofit provider again and passes
 * the result to ApiModule.provideLog. A null result throws in checkNotNullFromProvides instead of
 * being handed out.
 */
package com.sysazo.local.speedometer.di;

import com.sysazo.local.infra.net.api.LogApi;


import retrofit2.Retrofit;


public final class ApiModule_ProvideLogFactory implements dagger.internal.Provider {
    private final dagger.internal.Provider retrofitProvider;

    public ApiModule_ProvideLogFactory(dagger.internal.Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public LogApi get() {
        return provideLog((Retrofit) retrofitProvider.get());
    }

    public static ApiModule_ProvideLogFactory create(dagger.internal.Provider retrofitProvider) {
        return new ApiModule_ProvideLogFactory(retrofitProvider);
    }

    /**
     * Can be called directly with a Retrofit already in hand, without the stored provider.
     */
    public static LogApi provideLog(Retrofit retrofit) {
        LogApi api = ApiModule.INSTANCE.provideLog(retrofit);
        dagger.internal.Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
