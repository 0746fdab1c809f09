/*
 * Turns a Context into a Moshi through NetModule.provideMoshi. create() only stores the context
 * provider, and that provider is not asked until get() runs.
 */
package com.sysazo.local.speedometer.di;

import android.content.Context;




/**
 * Every get() asks the context provider again and returns the com.squareup.moshi.Moshi that NetModule builds from that
 * context.
 */
public final class NetModule_ProvideMoshiFactory implements dagger.internal.Provider {
    private final dagger.internal.Provider contextProvider;

    public NetModule_ProvideMoshiFactory(dagger.internal.Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public com.squareup.moshi.Moshi get() {
        return provideMoshi((Context) contextProvider.get());
    }

    public static NetModule_ProvideMoshiFactory create(dagger.internal.Provider contextProvider) {
        return new NetModule_ProvideMoshiFactory(contextProvider);
    }

    public static com.squareup.moshi.Moshi provideMoshi(Context context) {
        com.squareup.moshi.Moshi moshi = NetModule.INSTANCE.provideMoshi(context);
        // Throws rather than returning null, so neither get() nor provideMoshi ever hands out a
        // null Moshi.
        dagger.internal.Preconditions.checkNotNullFromProvides(moshi);
        return moshi;
    }
}
