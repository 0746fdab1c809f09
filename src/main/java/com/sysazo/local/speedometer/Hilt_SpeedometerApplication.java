/*
 * Base application class that owns the app-wide dependency component and injects the application's
 * own fields once at startup. The constructor only stores a supplier. The component manager
 * invokes that supplier to build the singleton component, passing this application through an
 * ApplicationContextModule. onCreate runs injection before the parent's onCreate. The cast to
 * SpeedometerApplication_GeneratedInjector works because SingletonC implements that interface.
 */
package com.sysazo.local.speedometer;

import androidx.multidex.MultiDexApplication;




public abstract class Hilt_SpeedometerApplication extends MultiDexApplication implements
        dagger.hilt.internal.GeneratedComponentManagerHolder {
    private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager;
    private boolean injected;

    public Hilt_SpeedometerApplication() {
        this.injected = false;
        this.componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
            @Override
            public Object get() {
                return DaggerSpeedometerApplication_HiltComponents_SingletonC.builder()
                        .applicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(Hilt_SpeedometerApplication.this))
                        .build();
            }
        });
    }

    public dagger.hilt.internal.GeneratedComponentManager<Object> componentManager() {
        return this.getComponentManager();
    }

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager getComponentManager() {
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public void hiltInternalInject() {
        // The flag turns repeat calls into no-ops, so fields are set at most once even if
        // hiltInternalInject is called again after onCreate.
        if (!this.injected) {
            this.injected = true;
            ((SpeedometerApplication_GeneratedInjector) this.generatedComponent()).injectSpeedometerApplication((SpeedometerApplication) this);
        }
    }

    @Override
    public void onCreate() {
        this.hiltInternalInject();
        super.onCreate();
    }
}
