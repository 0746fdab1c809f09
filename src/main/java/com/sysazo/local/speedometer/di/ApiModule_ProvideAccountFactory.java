/*
 * Supplies AccountApi from a Retrofit instance. Each get() asks the Retrofit provider again and
 * passes the result to ApiModule.provideAccount. A null result throws in checkNotNullFromProvides
 * instead of being handed out.
 */
package com.sysazo.local.speedometer.di;

import com.sysazo.local.infra.net.api.AccountApi;


import retrofit2.Retrofit;


public final class ApiModule_ProvideAccountFactory implements dagger.internal.Provider {
    private final dagger.internal.Provider retrofitProvider;

    public ApiModule_ProvideAccountFactory(dagger.internal.Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AccountApi get() {
        return provideAccount((Retrofit) retrofitProvider.get());
    }

    public static ApiModule_ProvideAccountFactory create(dagger.internal.Provider retrofitProvider) {
        return new ApiModule_ProvideAccountFactory(retrofitProvider);
    }

    /**
     * Can be called directly with a Retrofit already in hand, without going through the stored
     * provider.
     */
    public static AccountApi provideAccount(Retrofit retrofit) {
        AccountApi api = ApiModule.INSTANCE.provideAccount(retrofit);
        dagger.internal.Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
