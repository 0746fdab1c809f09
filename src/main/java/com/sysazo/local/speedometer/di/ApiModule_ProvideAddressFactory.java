/*
 * Supplies AddressApi from a Retrofit instance. Each get() asks the Retrofit provider again and
 * passes the result to ApiModule.provideAddress. A null result throws in checkNotNullFromProvides
 * instead of being handed out.
 */
package com.sysazo.local.speedometer.di;

import com.sysazo.local.infra.net.api.AddressApi;


import retrofit2.Retrofit;


public final class ApiModule_ProvideAddressFactory implements dagger.internal.Provider {
    private final dagger.internal.Provider retrofitProvider;

    public ApiModule_ProvideAddressFactory(dagger.internal.Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AddressApi get() {
        return provideAddress((Retrofit) retrofitProvider.get());
    }

    public static ApiModule_ProvideAddressFactory create(dagger.internal.Provider retrofitProvider) {
        return new ApiModule_ProvideAddressFactory(retrofitProvider);
    }

    /**
     * Can be called directly with a Retrofit already in hand, without going through the stored
     * provider.
     */
    public static AddressApi provideAddress(Retrofit retrofit) {
        AddressApi api = ApiModule.INSTANCE.provideAddress(retrofit);
        dagger.internal.Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
