package com.sysazo.local.speedometer.di;

import com.sysazo.local.infra.net.api.BillingApi;

import ob.a_2;

import retrofit2.Retrofit;

import u7.l_2;

/**
 * Every get() asks the Retrofit provider again and has ApiModule build a BillingApi from it.
 * Whether calls share one instance is decided elsewhere.
 */
public final class ApiModule_ProvideBillingFactory implements a_2 {
    private final a_2 retrofitProvider;

    public ApiModule_ProvideBillingFactory(a_2 retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public BillingApi get() {
        return provideBilling((Retrofit) retrofitProvider.get());
    }

    public static ApiModule_ProvideBillingFactory create(a_2 retrofitProvider) {
        return new ApiModule_ProvideBillingFactory(retrofitProvider);
    }

    public static BillingApi provideBilling(Retrofit retrofit) {
        BillingApi api = ApiModule.INSTANCE.provideBilling(retrofit);
        l_2.i(api);
        return api;
    }
}
