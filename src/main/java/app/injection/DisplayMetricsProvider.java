/*
 * Produces a new DisplayMetrics on each call, filled from the default display of the application's
 * window service.
 */
package app.injection;

import inject.Provider;
import listeners.ListenerList;

import android.app.Application;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class DisplayMetricsProvider implements Provider {
    public final ListenerList module;
    public final Provider contextProvider;

    public DisplayMetricsProvider(ListenerList module, Provider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // The context provider must yield an Application; anything else fails the cast with a
        // ClassCastException.
        Object context = this.contextProvider.get();
        Application application = (Application) context;
        // Dereferences module, so a null module fails here with a NullPointerException before any
        // metrics are read.
        this.module.getClass();
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) application.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
