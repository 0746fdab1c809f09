package com.sysazo.local.speedometer.di;

import com.sysazo.local.infra.net.api.LogApi;

import ob.a_2;

import retrofit2.Retrofit;

import u7.l_2;

/**
 * Every get() asks the Retrofit provider again and has ApiModule build a LogApi from it. Whether
 * calls share one instance is decided elsewhere.
 */
public final class ApiModule_ProvideLogFactory implements a_2 {
    private final a_2 retrofitProvider;

    public ApiModule_ProvideLogFactory(a_2 retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public LogApi get() {
        return provideLog((Retrofit) retrofitProvider.get());
    }

    public static ApiModule_ProvideLogFactory create(a_2 retrofitProvider) {
        return new ApiModule_ProvideLogFactory(retrofitProvider);
    }

    public static LogApi provideLog(Retrofit retrofit) {
        LogApi api = ApiModule.INSTANCE.provideLog(retrofit);
        l_2.i(api);
        return api;
    }
}
