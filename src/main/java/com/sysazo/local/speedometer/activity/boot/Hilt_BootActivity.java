/*
 * Base activity that lazily builds its per-activity dependency component and injects the
 * activity's fields when its context first becomes available. Both constructors set up the lock
 * and register the context listener, which calls inject. inject then casts the component to
 * BootActivity_GeneratedInjector, which is valid because ActivityC implements it. The component
 * manager is created on first demand with double-checked locking, and the view model factory is
 * wrapped so Hilt view models resolve through the same component.
 */
package com.sysazo.local.speedometer.activity.boot;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.Set;



public abstract class Hilt_BootActivity extends ComponentActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile so that a manager published by one thread is seen fully built by other threads
     * reading it outside the lock.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    public Hilt_BootActivity() {
        this.injected = false;
        this.componentManagerLock = new Object();
        this._initHiltInternal();
    }

    public Hilt_BootActivity(final int contentLayoutId) {
        super(contentLayoutId);
        this.injected = false;
        this.componentManagerLock = new Object();
        this._initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(final Context context) {
                Hilt_BootActivity.this.inject();
            }
        });
    }

    public dagger.hilt.internal.GeneratedComponentManager<Object> componentManager() {
        return this.getComponentManager();
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // The outer check skips locking once the manager exists, and the inner check stops two
        // threads that both saw null from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * getComponentManager calls this at most once per activity, under componentManagerLock, and
     * overriding it changes which manager the activity uses.
     */
    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    // Wraps the default factory so that Hilt view models can be created for this activity.
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        final ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        // The activity entry point supplies the view model keys and component builder.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, defaultViewModelProviderFactory);
    }

    public void inject() {
        // Guards against repeat injection if inject is reached more than once.
        if (!this.injected) {
            this.injected = true;
            ((BootActivity_GeneratedInjector) this.generatedComponent()).injectBootActivity((BootActivity) this);
        }
    }
}
