/*
 * Builds a display component on demand from seven injected providers. Each get call asks every
 * provider for its current value, casts it to the type the component constructor expects, and adds
 * two freshly created bounded caches. The component's shared dependencies therefore come from the
 * providers, while the caches belong to that one new instance.
 */
package app.ui.resources;

import app.messaging.AppConfig;

import app.ui.display.ConfigStore;
import app.ui.display.EventTracker;
import app.ui.display.NetworkClient;
import app.ui.display.SettingsStore;

import app.provider.ValueProvider;

import app.ui.fragment.BoundedCache;

import android.app.Application;

import java.util.Map;

import app.inject.Provider;

public final class ComponentProvider implements Provider {

    public final Provider configProvider;
    public final ValueProvider optionsProvider;
    public final Provider configStoreProvider;
    public final ValueProvider settingsProvider;
    public final ValueProvider applicationProvider;
    public final ValueProvider trackerProvider;
    public final Provider networkProvider;

    public ComponentProvider(Provider configProvider, ValueProvider optionsProvider, Provider configStoreProvider, ValueProvider settingsProvider, ValueProvider applicationProvider, ValueProvider trackerProvider, Provider networkProvider) {
        this.configProvider = configProvider;
        this.optionsProvider = optionsProvider;
        this.configStoreProvider = configStoreProvider;
        this.settingsProvider = settingsProvider;
        this.applicationProvider = applicationProvider;
        this.trackerProvider = trackerProvider;
        this.networkProvider = networkProvider;
    }

    @Override
    public final Object get() {
        // The argument order must match the DisplayComponent constructor, and a provider returning
        // the wrong type fails here with ClassCastException. The two caches are separate objects,
        // each built with 9 and false, and this provider keeps no reference to them.
        return new DisplayComponent(
                (AppConfig) this.configProvider.get(),
                (Map) this.optionsProvider.get(),
                (ConfigStore) this.configStoreProvider.get(),
                new BoundedCache(9, false),
                new BoundedCache(9, false),
                (SettingsStore) this.settingsProvider.get(),
                (Application) this.applicationProvider.get(),
                (EventTracker) this.trackerProvider.get(),
                (NetworkClient) this.networkProvider.get()
        );
    }
}
