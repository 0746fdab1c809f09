/*
 * Groups the bindings for BootViewModel: BindsModule exposes it as a ViewModel, and KeyModule
 * supplies its fully qualified class name as the string key.
 */
package com.sysazo.local.speedometer.activity.boot;

import androidx.lifecycle.ViewModel;

public final class BootViewModel_HiltModules {
    private BootViewModel_HiltModules() {}

    public abstract static class BindsModule {
        private BindsModule() {}

        public abstract ViewModel binds(BootViewModel vm);
    }

    public static final class KeyModule {
        private KeyModule() {}

        public static String provide() {
            return "com.sysazo.local.speedometer.activity.boot.BootViewModel";
        }
    }
}
