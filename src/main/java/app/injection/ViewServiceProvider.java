/*
 * Hands out one of three view-related services held by a CacheEntry, chosen by the id given at
 * construction. Id 0 returns its DialogParams and id 1 its ScreenComponent. Any other id returns a
 * LayoutInflater obtained from its application's system services.
 */
package app.injection;

import checks.Preconditions;
import inject.Provider;
import screen.ScreenComponent;

import android.app.Application;
import android.view.LayoutInflater;

import dialog.DialogParams;

public final class ViewServiceProvider implements Provider {
    public final int id;
    public final CacheEntry module;

    public ViewServiceProvider(CacheEntry module, int count) {
        this.id = count;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0: {
                // The cast inside the check makes a wrongly typed stored value fail with a
                // ClassCastException here rather than at the caller.
                Object result = module.dialogParams;
                Preconditions.checkNotNull((DialogParams) result);
                return result;
            }
            case 1: {
                Object result = module.screenComponent;
                Preconditions.checkNotNull((ScreenComponent) result);
                return result;
            }
            default: {
                // The application field must hold an Application, and the service is looked up
                // again on every call.
                Object result = ((Application) this.module.application).getSystemService("layout_inflater");
                Preconditions.checkNotNull((LayoutInflater) result);
                return result;
            }
        }
    }
}
