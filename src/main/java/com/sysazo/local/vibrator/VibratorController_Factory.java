package com.sysazo.local.vibrator;

import android.content.Context;

import ob.a_2;

/**
 * Each get() resolves the Context from the provider and builds a new VibratorController.
 */
public final class VibratorController_Factory implements a_2 {
    private final a_2 contextProvider;

    @Override
    public VibratorController get() {
        return newInstance((Context) contextProvider.get());
    }

    public VibratorController_Factory(a_2 provider) {
        this.contextProvider = provider;
    }

    public static VibratorController_Factory create(a_2 provider) {
        return new VibratorController_Factory(provider);
    }

    public static VibratorController newInstance(Context context) {
        return new VibratorController(context);
    }
}
