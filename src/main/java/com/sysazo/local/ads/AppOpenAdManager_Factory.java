/*
 * Builds an AppOpenAdManager from a Context. get() takes the Context from the provider and hands
 * it to the static newInstance, which callers can also use directly without any provider.
 */
package com.sysazo.local.ads;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppOpenAdManager_Factory implements Factory<AppOpenAdManager> {
    private final Provider contextProvider;

    @Override
    public AppOpenAdManager get() {
        // Each call fetches the Context again and constructs a new manager, so nothing is cached
        // here.
        return newInstance((Context) this.contextProvider.get());
    }

    public AppOpenAdManager_Factory(Provider provider) {
        this.contextProvider = provider;
    }

    public static AppOpenAdManager_Factory create(Provider provider) {
        return new AppOpenAdManager_Factory(provider);
    }

    public static AppOpenAdManager newInstance(Context context) {
        return new AppOpenAdManager(context);
    }
}
