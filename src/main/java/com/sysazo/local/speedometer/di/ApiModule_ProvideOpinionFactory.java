/*
 * Supplies OpinionApi from a Retrofit instance. Each get() asks the Retrofit provider again and
 * passes the result to ApiModule.provideOpinion. A null result throws in checkNotNullFromProvides
 * instead of being handed out.
 */
package com.sysazo.local.speedometer.di;

import com.sysazo.local.infra.net.api.OpinionApi;


import retrofit2.Retrofit;


public final class ApiModule_ProvideOpinionFactory implements dagger.internal.Provider {
    private final dagger.internal.Provider retrofitProvider;

    public ApiModule_ProvideOpinionFactory(dagger.internal.Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public OpinionApi get() {
        return provideOpinion((Retrofit) retrofitProvider.get());
    }

    public static ApiModule_ProvideOpinionFactory create(dagger.internal.Provider retrofitProvider) {
        return new ApiModule_ProvideOpinionFactory(retrofitProvider);
    }

    /**
     * Can be called directly with a Retrofit already in hand, without going through the stored
     * provider.
     */
    public static OpinionApi provideOpinion(Retrofit retrofit) {
        OpinionApi api = ApiModule.INSTANCE.provideOpinion(retrofit);
        dagger.internal.Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
