/*
 * Contract that the activity component fulfils to inject a BootActivity's fields.
 */
package com.sysazo.local.speedometer.activity.boot;

public interface BootActivity_GeneratedInjector {
    public abstract void injectBootActivity(BootActivity bootActivity);
}
