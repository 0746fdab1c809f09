/*
 * Contract that the singleton component fulfils to inject a SpeedometerApplication's fields.
 */
package com.sysazo.local.speedometer;

public interface SpeedometerApplication_GeneratedInjector {
    public abstract void injectSpeedometerApplication(SpeedometerApplication param);
}
