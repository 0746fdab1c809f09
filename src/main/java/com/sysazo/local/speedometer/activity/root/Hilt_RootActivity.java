/*
 * Wires RootActivity into dependency injection. When the activity gets a context, a listener calls
 * inject(), which asks the lazily built ActivityComponentManager for its component and has it fill
 * RootActivity's fields. The manager is created at most once and is shared by generatedComponent()
 * and componentManager(). The default view model factory is wrapped, so view models are built from
 * the same activity component.
 */
package com.sysazo.local.speedometer.activity.root;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.Objects;
import java.util.Set;


public abstract class Hilt_RootActivity extends ComponentActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked null check in activityComponentManager() sees a fully built manager
     * that another thread published.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Makes inject() run its body once, even if the context listener fires again; the flag itself
     * is not synchronized.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return activityComponentManager().generatedComponent();
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager() {
        // Double-checked: the outer check skips the lock once the manager is built, and the inner
        // check stops two threads that both saw null from creating two managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public dagger.hilt.internal.GeneratedComponentManager<Object> componentManager() {
        return activityComponentManager();
    }

    public Hilt_RootActivity() {
        super();
        _initHiltInternal();
    }

    public Hilt_RootActivity(int layoutId) {
        super(layoutId);
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public void inject() {
        if (!injected) {
            // Set before the injector call, so if that call throws, the flag stays true and
            // injection is not retried.
            injected = true;
            ((RootActivity_GeneratedInjector) generatedComponent()).injectRootActivity((RootActivity) this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // A new factory is built on every call, from super's default factory. The activity entry
        // point supplies the view model keys and the view model component builder.
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
    }
}
