/*
 * Sets RootActivity's componentsController and appOpenAdManager fields from two providers.
 * injectMembers(Object) casts the instance and delegates to the typed overload. That overload asks
 * each provider in turn and writes each value through a static setter. The static setters can also
 * be called directly with ready instances.
 */
package com.sysazo.local.speedometer.activity.root;

import com.sysazo.local.ads.AppOpenAdManager;
import com.sysazo.local.components.ComponentsController;


public final class RootActivity_MembersInjector implements dagger.MembersInjector {
    private final dagger.internal.Provider componentsControllerProvider;

    private final dagger.internal.Provider appOpenAdManagerProvider;

    public RootActivity_MembersInjector(dagger.internal.Provider componentsControllerProvider, dagger.internal.Provider appOpenAdManagerProvider) {
        this.componentsControllerProvider = componentsControllerProvider;
        this.appOpenAdManagerProvider = appOpenAdManagerProvider;
    }

    public static dagger.MembersInjector create(dagger.internal.Provider componentsControllerProvider, dagger.internal.Provider appOpenAdManagerProvider) {
        return new RootActivity_MembersInjector(componentsControllerProvider, appOpenAdManagerProvider);
    }

    public void injectMembers(Object instance) {
        // An argument that is not a RootActivity fails here with ClassCastException before any
        // field is set.
        injectMembers((RootActivity) instance);
    }

    public void injectMembers(RootActivity instance) {
        // The components controller is fetched and assigned first. If the app open ad manager
        // provider then throws, the first field stays set.
        RootActivity_MembersInjector.injectComponentsController(instance, (ComponentsController) componentsControllerProvider.get());
        RootActivity_MembersInjector.injectAppOpenAdManager(instance, (AppOpenAdManager) appOpenAdManagerProvider.get());
    }

    public static void injectComponentsController(RootActivity instance, ComponentsController componentsController) {
        instance.componentsController = componentsController;
    }

    public static void injectAppOpenAdManager(RootActivity instance, AppOpenAdManager appOpenAdManager) {
        instance.appOpenAdManager = appOpenAdManager;
    }
}
