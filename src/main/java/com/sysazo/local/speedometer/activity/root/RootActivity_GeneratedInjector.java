/*
 * Contract that inject() casts the activity component to, so that the component can fill
 * RootActivity's fields.
 */
package com.sysazo.local.speedometer.activity.root;

public interface RootActivity_GeneratedInjector {
    void injectRootActivity(RootActivity rootActivity);
}
