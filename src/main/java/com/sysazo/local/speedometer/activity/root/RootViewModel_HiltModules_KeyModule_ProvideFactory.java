package com.sysazo.local.speedometer.activity.root;

import ob.a_2;

import u7.l_2;

/**
 * The factory holds no state, so create() always returns the same shared instance.
 */
public final class RootViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
    @Override
    public String get() {
        return provide();
    }

    public static RootViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        String key = RootViewModel_HiltModules.KeyModule.provide();
        l_2.i(key);
        return key;
    }

    /**
     * The holder defers building INSTANCE until create() first runs. Class initialization makes
     * that thread-safe without a lock.
     */
    public static final class InstanceHolder {
        private static final RootViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RootViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }
}
