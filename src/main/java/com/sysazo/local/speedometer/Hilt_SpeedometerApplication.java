package com.sysazo.local.speedometer;

import androidx.multidex.MultiDexApplication;

import pa.h_2;
import pa.i_2;

import qa.a_2;

import ra.b_2;

public abstract class Hilt_SpeedometerApplication extends MultiDexApplication implements
        b_2 {
    private final h_2 componentManager;
    private boolean injected;

    public Hilt_SpeedometerApplication() {
        this.injected = false;
        // The callback builds the singleton component with this application as its context.
        this.componentManager = new h_2(new i_2() {
            @Override
            public Object get() {
                return DaggerSpeedometerApplication_HiltComponents_SingletonC.builder()
                        .applicationContextModule(new a_2(Hilt_SpeedometerApplication.this))
                        .build();
            }
        });
    }

    public b_2 componentManager() {
        return this.getComponentManager();
    }

    public final h_2 getComponentManager() {
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public void hiltInternalInject() {
        // The flag limits injection to one run, even when this method is called again directly.
        if (!this.injected) {
            this.injected = true;
            ((SpeedometerApplication_GeneratedInjector) this.generatedComponent()).injectSpeedometerApplication((SpeedometerApplication) this);
        }
    }

    @Override
    public void onCreate() {
        // Fields are injected before super.onCreate, so they are already set when base-class
        // startup runs.
        this.hiltInternalInject();
        super.onCreate();
    }
}
