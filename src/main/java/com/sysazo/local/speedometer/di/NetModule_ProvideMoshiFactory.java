package com.sysazo.local.speedometer.di;

import android.content.Context;

import da.D_2;

import ob.a_2;

import u7.l_2;

/**
 * Every get() asks the context provider again and returns the D_2 that NetModule builds from that
 * context.
 */
public final class NetModule_ProvideMoshiFactory implements a_2 {
    private final a_2 contextProvider;

    public NetModule_ProvideMoshiFactory(a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public D_2 get() {
        return provideMoshi((Context) contextProvider.get());
    }

    public static NetModule_ProvideMoshiFactory create(a_2 contextProvider) {
        return new NetModule_ProvideMoshiFactory(contextProvider);
    }

    public static D_2 provideMoshi(Context context) {
        D_2 moshi = NetModule.INSTANCE.provideMoshi(context);
        l_2.i(moshi);
        return moshi;
    }
}
