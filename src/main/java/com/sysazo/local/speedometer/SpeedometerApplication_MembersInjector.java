package com.sysazo.local.speedometer;

import com.sysazo.local.components.ComponentsController;
import com.sysazo.local.infra.billing.BillingClientLifecycle;

import ha.a_2;

/**
 * Writes the fields directly, so SpeedometerApplication must keep both fields non-private and in
 * this package.
 */
public final class SpeedometerApplication_MembersInjector implements a_2 {
    private final ob.a_2 componentsControllerProvider;
    private final ob.a_2 billingClientLifecycleProvider;

    /**
     * Untyped entry point. Any instance other than a SpeedometerApplication throws
     * ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((SpeedometerApplication) instance);
    }

    public void injectMembers(SpeedometerApplication instance) {
        // Both providers are queried on every injection. A provider yielding another type fails at
        // the cast.
        SpeedometerApplication_MembersInjector.injectComponentsController(instance, (ComponentsController) this.componentsControllerProvider.get());
        SpeedometerApplication_MembersInjector.injectBillingClientLifecycle(instance, (BillingClientLifecycle) this.billingClientLifecycleProvider.get());
    }

    public SpeedometerApplication_MembersInjector(ob.a_2 componentsControllerProvider, ob.a_2 billingClientLifecycleProvider) {
        this.componentsControllerProvider = componentsControllerProvider;
        this.billingClientLifecycleProvider = billingClientLifecycleProvider;
    }

    public static a_2 create(ob.a_2 componentsControllerProvider, ob.a_2 billingClientLifecycleProvider) {
        return new SpeedometerApplication_MembersInjector(componentsControllerProvider, billingClientLifecycleProvider);
    }

    public static void injectBillingClientLifecycle(SpeedometerApplication instance, BillingClientLifecycle billingClientLifecycle) {
        instance.billingClientLifecycle = billingClientLifecycle;
    }

    public static void injectComponentsController(SpeedometerApplication instance, ComponentsController componentsController) {
        instance.componentsController = componentsController;
    }
}
