/*
 * Supplies one of three application-level objects from the single component it holds, picked by
 * the id given at construction. Id 0 unwraps an Application from a BoundedCache. Id 1 gets a Glide
 * RequestManager for the Application that a ValueProvider yields. Any other id unwraps an
 * AppConfig from a TypedWrapper. Each result is passed to Preconditions.checkNotNull before it is
 * returned.
 */
package app.injection;

import appmodule.ValueProvider;
import checks.Preconditions;
import codec.ByteStringCodec;
import config.AppConfig;
import inject.Provider;

import android.app.Application;

import app.library.version.TypedWrapper;
import app.ui.fragment.BoundedCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class ModuleProvider implements Provider {
    public final int id;
    /**
     * Its runtime type must match the id, otherwise the cast in get throws a ClassCastException.
     */
    public final Object component;

    public ModuleProvider(Object component, int providerId) {
        this.id = providerId;
        this.component = component;
    }

    /**
     * Always selects case 1 and stores the ValueProvider as the component.
     */
    public ModuleProvider(ByteStringCodec module, ValueProvider applicationProvider) {
        this.id = 1;
        this.component = applicationProvider;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0: {
                Application application = (Application) ((BoundedCache) this.component).value;
                Preconditions.checkNotNull(application);
                return application;
            }
            case 1: {
                Object value = ((ValueProvider) this.component).get();
                Application app = (Application) value;
                RequestManager result = Glide.get(app).getRequestManagerRetriever().get(app);
                Preconditions.checkNotNull(result);
                return result;
            }
            default: {
                AppConfig result = (AppConfig) ((TypedWrapper) this.component).value;
                Preconditions.checkNotNull(result);
                return result;
            }
        }
    }
}
