/*
 * Dagger factory for VibratorController: each get() call asks the provider for a Context and
 * passes it to newInstance, which builds a new controller, so no instance is cached here.
 */
package com.sysazo.local.vibrator;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VibratorController_Factory implements Factory<VibratorController> {
    private final Provider contextProvider;

    @Override
    public VibratorController get() {
        // The provider is untyped, so the cast fails with ClassCastException if it supplies
        // something other than a Context.
        return newInstance((Context) contextProvider.get());
    }

    public VibratorController_Factory(Provider provider) {
        this.contextProvider = provider;
    }

    public static VibratorController_Factory create(Provider provider) {
        return new VibratorController_Factory(provider);
    }

    public static VibratorController newInstance(Context context) {
        return new VibratorController(context);
    }
}
