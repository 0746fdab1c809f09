/*
 * Builds a MapContext from five dependencies: a Context, RequestHeader, AppUrlsHandler,
 * MapSettingPref and NaviSettingPref, each supplied through an untyped Provider. get() draws one
 * value from each, casts it and passes them to the static newInstance, which only invokes the
 * MapContext constructor and can be called directly when the objects are already at hand.
 */
package com.sysazo.local.components.map;

import android.content.Context;

import com.sysazo.local.infra.net.AppUrlsHandler;
import com.sysazo.local.infra.net.RequestHeader;
import com.sysazo.local.infra.pref.MapSettingPref;
import com.sysazo.local.infra.pref.NaviSettingPref;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MapContext_Factory implements Factory<MapContext> {
    private final Provider appUrlsHandlerProvider;
    private final Provider contextProvider;
    private final Provider mapPrefProvider;
    private final Provider naviPrefProvider;
    private final Provider requestHeaderProvider;

    @Override
    public MapContext get() {
        // Nothing is cached: each call re-reads all five providers and returns a new MapContext,
        // and a provider of the wrong type fails at its cast.
        return newInstance((Context) this.contextProvider.get(), (RequestHeader) this.requestHeaderProvider.get(), (AppUrlsHandler) this.appUrlsHandlerProvider.get(), (MapSettingPref) this.mapPrefProvider.get(), (NaviSettingPref) this.naviPrefProvider.get());
    }

    /**
     * Position decides role; the third provider, for example, becomes appUrlsHandlerProvider.
     */
    public MapContext_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.contextProvider = provider;
        this.requestHeaderProvider = provider2;
        this.appUrlsHandlerProvider = provider3;
        this.mapPrefProvider = provider4;
        this.naviPrefProvider = provider5;
    }

    public static MapContext_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new MapContext_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static MapContext newInstance(Context context, RequestHeader requestHeader, AppUrlsHandler appUrlsHandler, MapSettingPref mapSettingPref, NaviSettingPref naviSettingPref) {
        return new MapContext(context, requestHeader, appUrlsHandler, mapSettingPref, naviSettingPref);
    }
}
