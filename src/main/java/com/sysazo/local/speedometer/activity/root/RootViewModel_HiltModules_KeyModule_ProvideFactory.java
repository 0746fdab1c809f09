/*
 * Provides the RootViewModel key string. create() always returns the one shared instance held in
 * InstanceHolder. Both get() and provide() read KeyModule.provide() and pass the result through
 * checkNotNullFromProvides.
 */
package com.sysazo.local.speedometer.activity.root;



public final class RootViewModel_HiltModules_KeyModule_ProvideFactory implements dagger.internal.Provider {
    @Override
    public String get() {
        return provide();
    }

    public static RootViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        String key = RootViewModel_HiltModules.KeyModule.provide();
        dagger.internal.Preconditions.checkNotNullFromProvides(key);
        return key;
    }

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which is on the first create() call.
         */
        private static final RootViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RootViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }
}
