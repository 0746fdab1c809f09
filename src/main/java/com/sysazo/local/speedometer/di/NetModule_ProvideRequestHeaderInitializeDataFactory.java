package com.sysazo.local.speedometer.di;

import com.sysazo.local.infra.net.RequestHeaderInitializeData;



/**
 * Hands out RequestHeaderInitializeData from NetModule, which needs no inputs. create() returns
 * one shared factory held in InstanceHolder. Each get() still calls
 * NetModule.provideRequestHeaderInitializeData again rather than reusing an earlier result.
 */
public final class NetModule_ProvideRequestHeaderInitializeDataFactory implements dagger.internal.Provider {
    @Override
    public RequestHeaderInitializeData get() {
        return provideRequestHeaderInitializeData();
    }

    public static NetModule_ProvideRequestHeaderInitializeDataFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static RequestHeaderInitializeData provideRequestHeaderInitializeData() {
        RequestHeaderInitializeData data = NetModule.INSTANCE.provideRequestHeaderInitializeData();
        // A null from NetModule throws here instead of reaching callers.
        dagger.internal.Preconditions.checkNotNullFromProvides(data);
        return data;
    }

    public static final class InstanceHolder {
        /**
         * Built when InstanceHolder is first loaded, which is on the first create() call.
         */
        private static final NetModule_ProvideRequestHeaderInitializeDataFactory INSTANCE = new NetModule_ProvideRequestHeaderInitializeDataFactory();

        private InstanceHolder() {
        }
    }
}
