/*
 * Sets the two injectable fields of a SpeedometerApplication from providers held by the injector.
 * The instance method pulls one value from each provider per call and writes it through the static
 * inject methods, which the component can also call directly. Fields are assigned in place, so
 * they must be visible within this package.
 */
package com.sysazo.local.speedometer;

import com.sysazo.local.components.ComponentsController;
import com.sysazo.local.infra.billing.BillingClientLifecycle;


public final class SpeedometerApplication_MembersInjector implements dagger.MembersInjector {
    private final dagger.internal.Provider componentsControllerProvider;
    private final dagger.internal.Provider billingClientLifecycleProvider;

    /**
     * Untyped entry point from the MembersInjector interface. Any argument that is not a
     * SpeedometerApplication fails the cast with a ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((SpeedometerApplication) instance);
    }

    public void injectMembers(SpeedometerApplication instance) {
        // Providers are queried on every injection, componentsController first, so each call may
        // receive new instances unless the providers cache them.
        SpeedometerApplication_MembersInjector.injectComponentsController(instance, (ComponentsController) this.componentsControllerProvider.get());
        SpeedometerApplication_MembersInjector.injectBillingClientLifecycle(instance, (BillingClientLifecycle) this.billingClientLifecycleProvider.get());
    }

    public SpeedometerApplication_MembersInjector(dagger.internal.Provider componentsControllerProvider, dagger.internal.Provider billingClientLifecycleProvider) {
        this.componentsControllerProvider = componentsControllerProvider;
        this.billingClientLifecycleProvider = billingClientLifecycleProvider;
    }

    public static dagger.MembersInjector create(dagger.internal.Provider componentsControllerProvider, dagger.internal.Provider billingClientLifecycleProvider) {
        return new SpeedometerApplication_MembersInjector(componentsControllerProvider, billingClientLifecycleProvider);
    }

    public static void injectBillingClientLifecycle(SpeedometerApplication instance, BillingClientLifecycle billingClientLifecycle) {
        instance.billingClientLifecycle = billingClientLifecycle;
    }

    public static void injectComponentsController(SpeedometerApplication instance, ComponentsController componentsController) {
        instance.componentsController = componentsController;
    }
}
