package com.sysazo.local.speedometer.di;

import com.sysazo.local.infra.net.api.OpinionApi;

import ob.a_2;

import retrofit2.Retrofit;

import u7.l_2;

/**
 * Every get() asks the Retrofit provider again and has ApiModule build an OpinionApi from it.
 * Whether calls share one instance is decided elsewhere.
 */
public final class ApiModule_ProvideOpinionFactory implements a_2 {
    private final a_2 retrofitProvider;

    public ApiModule_ProvideOpinionFactory(a_2 retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public OpinionApi get() {
        return provideOpinion((Retrofit) retrofitProvider.get());
    }

    public static ApiModule_ProvideOpinionFactory create(a_2 retrofitProvider) {
        return new ApiModule_ProvideOpinionFactory(retrofitProvider);
    }

    public static OpinionApi provideOpinion(Retrofit retrofit) {
        OpinionApi api = ApiModule.INSTANCE.provideOpinion(retrofit);
        l_2.i(api);
        return api;
    }
}
