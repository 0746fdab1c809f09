package com.sysazo.local.speedometer.activity.boot;

import android.content.Context;
import android.support.v4.media.session.f_2;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.Set;

import oa.a_2;
import oa.g_2;

import ra.b_2;

public abstract class Hilt_BootActivity extends ComponentActivity implements b_2 {
    /**
     * Volatile plus the lock gives double-checked creation: at most one manager per activity,
     * visible across threads.
     */
    private volatile pa.b_2 componentManager;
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

    /**
     * Injection is deferred until the activity's context is available, not done in the
     * constructor.
     */
    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new f.b_2() {
            @Override
            public void onContextAvailable(final Context context) {
                Hilt_BootActivity.this.inject();
            }
        });
    }

    public b_2 componentManager() {
        return this.getComponentManager();
    }

    public final pa.b_2 getComponentManager() {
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
     * Not final, so a subclass can supply a different manager.
     */
    public pa.b_2 createComponentManager() {
        return new pa.b_2(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    // Wraps the default factory so that Hilt view models can be created for this activity.
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        final ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        oa.b_2 hiltInternalFactoryFactory = ((a_2) f_2.p(this, a_2.class)).getHiltInternalFactoryFactory();
        // These getClass calls act as null checks: a null factory throws NullPointerException
        // before either is used.
        hiltInternalFactoryFactory.getClass();
        defaultViewModelProviderFactory.getClass();
        na.f_2 viewModelComponentBuilder = hiltInternalFactoryFactory.b;
        Set keySet = hiltInternalFactoryFactory.a;
        return new g_2(keySet, defaultViewModelProviderFactory, viewModelComponentBuilder);
    }

    public void inject() {
        // Guards against a second injection if the context becomes available more than once.
        if (!this.injected) {
            this.injected = true;
            ((BootActivity_GeneratedInjector) this.generatedComponent()).injectBootActivity((BootActivity) this);
        }
    }
}
