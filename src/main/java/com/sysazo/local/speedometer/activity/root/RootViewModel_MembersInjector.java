/*
 * Sets RootViewModel's requestHeader field after construction. injectMembers(Object) casts the
 * instance and delegates to the typed overload. That overload asks the provider for a header on
 * every call and writes it through injectRequestHeader, which RootViewModel_Factory also calls
 * directly.
 */
package com.sysazo.local.speedometer.activity.root;

import com.sysazo.local.infra.net.RequestHeader;


public final class RootViewModel_MembersInjector implements dagger.MembersInjector {
    private final dagger.internal.Provider requestHeaderProvider;

    public RootViewModel_MembersInjector(dagger.internal.Provider requestHeaderProvider) {
        this.requestHeaderProvider = requestHeaderProvider;
    }

    public static dagger.MembersInjector create(
            dagger.internal.Provider requestHeaderProvider) {
        return new RootViewModel_MembersInjector(requestHeaderProvider);
    }

    public void injectMembers(Object instance) {
        injectMembers((RootViewModel) instance);
    }

    public void injectMembers(RootViewModel instance) {
        injectRequestHeader(instance, (RequestHeader) requestHeaderProvider.get());
    }

    public static void injectRequestHeader(RootViewModel instance, RequestHeader requestHeader) {
        // Assigns the value without a null check.
        instance.requestHeader = requestHeader;
    }
}
