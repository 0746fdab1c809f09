package com.sysazo.local.speedometer.activity.root;

import com.sysazo.local.ads.AppOpenAdManager;
import com.sysazo.local.components.ComponentsController;

import ha.a_2;

/**
 * Fills RootActivity's componentsController and appOpenAdManager fields from two providers.
 */
public final class RootActivity_MembersInjector implements a_2 {
    private final ob.a_2 componentsControllerProvider;

    private final ob.a_2 appOpenAdManagerProvider;

    public RootActivity_MembersInjector(ob.a_2 componentsControllerProvider, ob.a_2 appOpenAdManagerProvider) {
        this.componentsControllerProvider = componentsControllerProvider;
        this.appOpenAdManagerProvider = appOpenAdManagerProvider;
    }

    public static a_2 create(ob.a_2 componentsControllerProvider, ob.a_2 appOpenAdManagerProvider) {
        return new RootActivity_MembersInjector(componentsControllerProvider, appOpenAdManagerProvider);
    }

    /**
     * Untyped entry point. Passing anything other than a RootActivity throws a ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((RootActivity) instance);
    }

    /**
     * Both providers are asked again on every call, and the controller is set before the ad
     * manager.
     */
    public void injectMembers(RootActivity instance) {
        RootActivity_MembersInjector.injectComponentsController(instance, (ComponentsController) componentsControllerProvider.get());
        RootActivity_MembersInjector.injectAppOpenAdManager(instance, (AppOpenAdManager) appOpenAdManagerProvider.get());
    }

    /**
     * These static setters write the fields directly, so the fields must stay non-private and in
     * this package.
     */
    public static void injectComponentsController(RootActivity instance, ComponentsController componentsController) {
        instance.componentsController = componentsController;
    }

    public static void injectAppOpenAdManager(RootActivity instance, AppOpenAdManager appOpenAdManager) {
        instance.appOpenAdManager = appOpenAdManager;
    }
}
