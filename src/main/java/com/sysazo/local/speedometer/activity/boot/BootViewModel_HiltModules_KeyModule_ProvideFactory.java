package com.sysazo.local.speedometer.activity.boot;

import ob.a_2;

import u7.l_2;

public final class BootViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
    @Override
    public String get() {
        return provide();
    }

    /**
     * Every call returns the one shared instance. The holder class creates it on first use.
     */
    public static BootViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        String key = BootViewModel_HiltModules.KeyModule.provide();
        // Any result is ignored; the key is returned unchanged.
        l_2.i(key);
        return key;
    }

    public static final class InstanceHolder {
        private static final BootViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BootViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {}
    }
}
