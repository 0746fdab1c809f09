package com.sysazo.local.speedometer.di;

import com.sysazo.local.infra.net.api.AccountApi;

import ob.a_2;

import retrofit2.Retrofit;

import u7.l_2;

/**
 * Every get() asks the Retrofit provider again and has ApiModule build an AccountApi from it.
 * Whether calls share one instance is decided elsewhere.
 */
public final class ApiModule_ProvideAccountFactory implements a_2 {
    private final a_2 retrofitProvider;

    public ApiModule_ProvideAccountFactory(a_2 retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AccountApi get() {
        return provideAccount((Retrofit) retrofitProvider.get());
    }

    public static ApiModule_ProvideAccountFactory create(a_2 retrofitProvider) {
        return new ApiModule_ProvideAccountFactory(retrofitProvider);
    }

    public static AccountApi provideAccount(Retrofit retrofit) {
        AccountApi api = ApiModule.INSTANCE.provideAccount(retrofit);
        l_2.i(api);
        return api;
    }
}
