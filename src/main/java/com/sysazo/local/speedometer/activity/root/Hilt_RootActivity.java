package com.sysazo.local.speedometer.activity.root;

import android.content.Context;
import android.support.v4.media.session.f_2;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.Objects;
import java.util.Set;

import oa.a_2;
import oa.g_2;
import ra.b_2;

/**
 * Base class for RootActivity. It creates the activity's component lazily and injects
 * RootActivity's fields once a context is available.
 */
public abstract class Hilt_RootActivity extends ComponentActivity implements b_2 {
    private volatile pa.b_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return activityComponentManager().generatedComponent();
    }

    public pa.b_2 createComponentManager() {
        return new pa.b_2(this);
    }

    /**
     * Double-checked locking. The volatile field lets the unlocked read skip the lock once it is
     * set, and the second check inside the lock means only one manager is created even if two
     * threads race here.
     */
    public final pa.b_2 activityComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public b_2 componentManager() {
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

    /**
     * Injection waits for the context-available callback, so injected fields are still unset while
     * the constructor runs.
     */
    private void _initHiltInternal() {
        addOnContextAvailableListener(new f.b_2() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * The flag turns later calls into no-ops, so fields are injected at most once per instance.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((RootActivity_GeneratedInjector) generatedComponent()).injectRootActivity((RootActivity) this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // A new factory is built on every call, from super's default factory. requireNonNull makes
        // a null default fail here with a NullPointerException.
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        oa.b_2 hiltInternalFactoryFactory = ((a_2) f_2.p(this, a_2.class)).getHiltInternalFactoryFactory();
        hiltInternalFactoryFactory.getClass();
        Objects.requireNonNull(defaultFactory);
        na.f_2 viewModelComponentBuilder = hiltInternalFactoryFactory.b;
        Set<String> viewModelKeys = hiltInternalFactoryFactory.a;
        return new g_2(viewModelKeys, defaultFactory, viewModelComponentBuilder);
    }
}
