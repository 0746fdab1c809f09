/*
 * Provider of BootViewModel's string key that delegates to KeyModule.provide. One shared instance
 * is created lazily when InstanceHolder is first touched through create().
 */
package com.sysazo.local.speedometer.activity.boot;



public final class BootViewModel_HiltModules_KeyModule_ProvideFactory implements dagger.internal.Provider {
    @Override
    public String get() {
        return provide();
    }

    public static BootViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        String key = BootViewModel_HiltModules.KeyModule.provide();
        // Throws NullPointerException if the module ever returns null, instead of passing null on.
        dagger.internal.Preconditions.checkNotNullFromProvides(key);
        return key;
    }

    public static final class InstanceHolder {
        private static final BootViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BootViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {}
    }
}
