package com.sysazo.local.speedometer.di;

import com.sysazo.local.infra.net.api.AddressApi;

import ob.a_2;

import retrofit2.Retrofit;

import u7.l_2;

/**
 * Every get() asks the Retrofit provider again and has ApiModule build an AddressApi from it.
 * Whether calls share one instance is decided elsewhere.
 */
public final class ApiModule_ProvideAddressFactory implements a_2 {
    private final a_2 retrofitProvider;

    public ApiModule_ProvideAddressFactory(a_2 retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AddressApi get() {
        return provideAddress((Retrofit) retrofitProvider.get());
    }

    public static ApiModule_ProvideAddressFactory create(a_2 retrofitProvider) {
        return new ApiModule_ProvideAddressFactory(retrofitProvider);
    }

    public static AddressApi provideAddress(Retrofit retrofit) {
        AddressApi api = ApiModule.INSTANCE.provideAddress(retrofit);
        l_2.i(api);
        return api;
    }
}
