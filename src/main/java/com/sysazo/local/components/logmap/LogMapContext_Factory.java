/*
 * Builds a LogMapContext from a Context, RequestHeader, AppUrlsHandler, MapSettingPref and
 * NaviSettingPref, each held behind an untyped Provider. get() pulls one value from each provider,
 * casts it and hands all five to the static newInstance, which calls the LogMapContext
 * constructor; newInstance also works on its own with ready-made objects.
 */
package com.sysazo.local.components.logmap;

import android.content.Context;

import com.sysazo.local.infra.net.AppUrlsHandler;
import com.sysazo.local.infra.net.RequestHeader;
import com.sysazo.local.infra.pref.MapSettingPref;
import com.sysazo.local.infra.pref.NaviSettingPref;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LogMapContext_Factory implements Factory<LogMapContext> {
    private final Provider appUrlsHandlerProvider;
    private final Provider contextProvider;
    private final Provider mapPrefProvider;
    private final Provider naviPrefProvider;
    private final Provider requestHeaderProvider;

    @Override
    public LogMapContext get() {
        // Each call re-reads every provider and constructs a new LogMapContext; a provider
        // yielding the wrong type fails at its cast.
        return newInstance((Context) this.contextProvider.get(), (RequestHeader) this.requestHeaderProvider.get(), (AppUrlsHandler) this.appUrlsHandlerProvider.get(), (MapSettingPref) this.mapPrefProvider.get(), (NaviSettingPref) this.naviPrefProvider.get());
    }

    /**
     * Arguments are taken by position: the second provider becomes requestHeaderProvider, and the
     * fourth becomes mapPrefProvider, which supplies the MapSettingPref.
     */
    public LogMapContext_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        this.contextProvider = provider;
        this.requestHeaderProvider = provider2;
        this.appUrlsHandlerProvider = provider3;
        this.mapPrefProvider = provider4;
        this.naviPrefProvider = provider5;
    }

    public static LogMapContext_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new LogMapContext_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static LogMapContext newInstance(Context context, RequestHeader requestHeader, AppUrlsHandler appUrlsHandler, MapSettingPref mapSettingPref, NaviSettingPref naviSettingPref) {
        return new LogMapContext(context, requestHeader, appUrlsHandler, mapSettingPref, naviSettingPref);
    }
}
