/*
 * Registers RootViewModel for view model lookup. KeyModule returns RootViewModel's fully qualified
 * class name as its key string, and BindsModule exposes a RootViewModel as a ViewModel.
 */
package com.sysazo.local.speedometer.activity.root;

import androidx.lifecycle.ViewModel;

public final class RootViewModel_HiltModules {
    public static final class KeyModule {
        private KeyModule() {
        }

        public static String provide() {
            return "com.sysazo.local.speedometer.activity.root.RootViewModel";
        }
    }

    public abstract static class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(RootViewModel vm);
    }

    private RootViewModel_HiltModules() {
    }
}
