/*
 * Supplies BillingApi from a Retrofit instance. Each get() asks the Retrofit provider again and
 * passes the result to ApiModule.provideBilling. A null result throws in checkNotNullFromProvides
 * instead of being handed out.
 */
package com.sysazo.local.speedometer.di;

import com.sysazo.local.infra.net.api.BillingApi;


import retrofit2.Retrofit;


public final class ApiModule_ProvideBillingFactory implements dagger.internal.Provider {
    private final dagger.internal.Provider retrofitProvider;

    public ApiModule_ProvideBillingFactory(dagger.internal.Provider retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public BillingApi get() {
        return provideBilling((Retrofit) retrofitProvider.get());
    }

    public static ApiModule_ProvideBillingFactory create(dagger.internal.Provider retrofitProvider) {
        return new ApiModule_ProvideBillingFactory(retrofitProvider);
    }

    /**
     * Can be called directly with a Retrofit already in hand, without going through the stored
     * provider.
     */
    public static BillingApi provideBilling(Retrofit retrofit) {
        BillingApi api = ApiModule.INSTANCE.provideBilling(retrofit);
        dagger.internal.Preconditions.checkNotNullFromProvides(api);
        return api;
    }
}
