/*
 * Builds a ComponentsController from ten dependencies, each held behind its own untyped Provider.
 * get() pulls one value from every provider, casts it to the matching parameter type and passes
 * all ten to the static newInstance, which only calls the controller's constructor; newInstance
 * can also be called directly with ready-made objects. create and the constructor take the
 * providers by position, so argument order decides which dependency fills which parameter.
 */
package com.sysazo.local.components;

import android.content.Context;

import com.sysazo.local.components.logmap.LogMapApis;
import com.sysazo.local.components.map.MapApis;
import com.sysazo.local.components.navi.NaviApis;
import com.sysazo.local.infra.net.AppUrlsHandler;
import com.sysazo.local.infra.pref.AccountPref;
import com.sysazo.local.infra.pref.ApplicationSettingPref;
import com.sysazo.local.infra.pref.DebugPref;
import com.sysazo.local.infra.pref.NaviSettingPref;
import com.sysazo.local.infra.pref.UserInfoPref;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ComponentsController_Factory implements Factory<ComponentsController> {
    /**
     * Fields are declared alphabetically, but their positions in create and the constructor follow
     * the controller's parameter order; appPrefProvider supplies the ApplicationSettingPref and
     * authPrefProvider the AccountPref.
     */
    private final Provider appPrefProvider;
    private final Provider appUrlsHandlerProvider;
    private final Provider authPrefProvider;
    private final Provider contextProvider;
    private final Provider debugPrefProvider;
    private final Provider logMapApisProvider;
    private final Provider mapApisProvider;
    private final Provider naviApisProvider;
    private final Provider naviPrefProvider;
    private final Provider userInfoPrefProvider;

    @Override
    public ComponentsController get() {
        // Every call asks each provider again and constructs a new controller, so whether
        // dependencies are shared depends only on what the providers return; a provider yielding
        // the wrong type fails here with a ClassCastException.
        return newInstance((Context) this.contextProvider.get(), (NaviApis) this.naviApisProvider.get(), (MapApis) this.mapApisProvider.get(), (LogMapApis) this.logMapApisProvider.get(), (AccountPref) this.authPrefProvider.get(), (UserInfoPref) this.userInfoPrefProvider.get(), (ApplicationSettingPref) this.appPrefProvider.get(), (NaviSettingPref) this.naviPrefProvider.get(), (DebugPref) this.debugPrefProvider.get(), (AppUrlsHandler) this.appUrlsHandlerProvider.get());
    }

    /**
     * Position maps to role: for example, the fifth provider becomes authPrefProvider and feeds
     * the fifth constructor argument, the AccountPref, while the ninth feeds the DebugPref.
     */
    public ComponentsController_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10) {
        this.contextProvider = provider;
        this.naviApisProvider = provider2;
        this.mapApisProvider = provider3;
        this.logMapApisProvider = provider4;
        this.authPrefProvider = provider5;
        this.userInfoPrefProvider = provider6;
        this.appPrefProvider = provider7;
        this.naviPrefProvider = provider8;
        this.debugPrefProvider = provider9;
        this.appUrlsHandlerProvider = provider10;
    }

    public static ComponentsController_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10) {
        return new ComponentsController_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10);
    }

    public static ComponentsController newInstance(Context context, NaviApis naviApis, MapApis mapApis, LogMapApis logMapApis, AccountPref accountPref, UserInfoPref userInfoPref, ApplicationSettingPref applicationSettingPref, NaviSettingPref naviSettingPref, DebugPref debugPref, AppUrlsHandler appUrlsHandler) {
        return new ComponentsController(context, naviApis, mapApis, logMapApis, accountPref, userInfoPref, applicationSettingPref, naviSettingPref, debugPref, appUrlsHandler);
    }
}
