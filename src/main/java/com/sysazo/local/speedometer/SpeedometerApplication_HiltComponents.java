/*
 * Declares the abstract component tree for the app's dependency scopes, plus the builder bindings
 * that let each parent create its children. SingletonC sits at the root and hands out builders for
 * the activity-retained and service components. ActivityRetainedC builds ActivityC, which builds
 * the fragment, view and view-model components, and FragmentC builds the view-with-fragment
 * component. The BuilderModule interfaces at the end bind each nested Builder to its matching
 * library builder type, so a parent can ask for the library type and receive this builder. None of
 * these types is instantiated here.
 */
package com.sysazo.local.speedometer;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.sysazo.local.speedometer.activity.boot.BootActivity_GeneratedInjector;
import com.sysazo.local.speedometer.activity.root.RootActivity_GeneratedInjector;

import java.util.Map;
import java.util.Set;




public final class SpeedometerApplication_HiltComponents {
    private SpeedometerApplication_HiltComponents() {}

    /**
     * Innermost scope for a view attached inside a fragment. It exposes no child builders, and its
     * builder needs the view before build.
     */
    public abstract static class ViewWithFragmentC implements dagger.hilt.android.components.ViewWithFragmentComponent, dagger.hilt.internal.GeneratedComponent {
        public interface Builder extends dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
            dagger.hilt.android.components.ViewWithFragmentComponent build();

            dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder view(View view);
        }
    }

    /**
     * Per-fragment scope that supplies the view-model factory plumbing for fragments and the
     * builder for views inside the fragment.
     */
    public abstract static class FragmentC implements dagger.hilt.android.components.FragmentComponent, dagger.hilt.internal.GeneratedComponent {
        public abstract dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

        public abstract dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

        public interface Builder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
            dagger.hilt.android.components.FragmentComponent build();

            dagger.hilt.android.internal.builders.FragmentComponentBuilder fragment(Fragment fragment);
        }
    }

    /**
     * Per-view scope created from ActivityC's viewComponentBuilder. Like ViewWithFragmentC, it is
     * a leaf with no child builders.
     */
    public abstract static class ViewC implements dagger.hilt.android.components.ViewComponent, dagger.hilt.internal.GeneratedComponent {
        public interface Builder extends dagger.hilt.android.internal.builders.ViewComponentBuilder {
            dagger.hilt.android.components.ViewComponent build();

            dagger.hilt.android.internal.builders.ViewComponentBuilder view(View view);
        }
    }

    /**
     * Per-view-model scope whose builder takes the SavedStateHandle and a ViewModelLifecycle
     * before build, so both are available to view models created in it.
     */
    public abstract static class ViewModelC implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
        /**
         * Raw map that the Hilt view model factory reads to find the provider for a requested view
         * model.
         */
        @Override
        public abstract Map getHiltViewModelMap();

        public interface Builder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
            @Override
            dagger.hilt.android.components.ViewModelComponent build();

            @Override
            dagger.hilt.android.internal.builders.ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle);

            @Override
            dagger.hilt.android.internal.builders.ViewModelComponentBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle);
        }
    }

    /**
     * Per-activity scope. Implementing the BootActivity and RootActivity injector interfaces is
     * what lets Hilt_BootActivity cast its component to BootActivity_GeneratedInjector and call
     * injectBootActivity.
     */
    public abstract static class ActivityC implements BootActivity_GeneratedInjector, RootActivity_GeneratedInjector,
            dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, dagger.hilt.internal.GeneratedComponent {
        public abstract dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder();

        @Override
        public abstract dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

        @Override
        public abstract dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder();

        /**
         * Raw map used alongside getHiltInternalFactoryFactory to decide which view models in this
         * activity are Hilt-created.
         */
        @Override
        public abstract Map getViewModelKeys();

        public abstract dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder();

        public interface Builder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
            @Override
            dagger.hilt.android.internal.builders.ActivityComponentBuilder activity(Activity activity);

            @Override
            dagger.hilt.android.components.ActivityComponent build();
        }
    }

    /**
     * Scope that outlives a single activity instance across configuration changes. It builds
     * ActivityC and exposes the retained lifecycle.
     */
    public abstract static class ActivityRetainedC implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
        @Override
        public abstract dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder();

        @Override
        public abstract dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle();

        public interface Builder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
            @Override
            dagger.hilt.android.components.ActivityRetainedComponent build();
        }
    }

    /**
     * Per-service scope reached through SingletonC's serviceComponentBuilder. Its builder needs
     * the Service instance before build.
     */
    public abstract static class ServiceC implements dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {
        public interface Builder extends dagger.hilt.android.internal.builders.ServiceComponentBuilder {
            dagger.hilt.android.components.ServiceComponent build();

            dagger.hilt.android.internal.builders.ServiceComponentBuilder service(Service service);
        }
    }

    /**
     * Root component. Implementing SpeedometerApplication_GeneratedInjector makes the cast in
     * Hilt_SpeedometerApplication.hiltInternalInject valid, and the entry-point interfaces let
     * library code reach the retained and service builders from the application.
     */
    public abstract static class SingletonC implements SpeedometerApplication_GeneratedInjector, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
        /**
         * Raw set read through the FragmentGetContextFix entry point to decide whether the
         * fragment getContext fix is disabled.
         */
        public abstract Set getDisableFragmentGetContextFix();

        @Override
        public abstract dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder();

        public abstract dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder();
    }

    /**
     * Binds ViewWithFragmentC.Builder as the library builder type that FragmentC's
     * viewWithFragmentComponentBuilder returns. The other six BuilderModule interfaces do the same
     * for their own scopes.
     */
    public interface ViewWithFragmentCBuilderModule {
        dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
    }

    public interface FragmentCBuilderModule {
        dagger.hilt.android.internal.builders.FragmentComponentBuilder bind(FragmentC.Builder builder);
    }

    public interface ViewCBuilderModule {
        dagger.hilt.android.internal.builders.ViewComponentBuilder bind(ViewC.Builder builder);
    }

    public interface ViewModelCBuilderModule {
        dagger.hilt.android.internal.builders.ViewModelComponentBuilder bind(ViewModelC.Builder builder);
    }

    public interface ActivityCBuilderModule {
        dagger.hilt.android.internal.builders.ActivityComponentBuilder bind(ActivityC.Builder builder);
    }

    public interface ActivityRetainedCBuilderModule {
        dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
    }

    public interface ServiceCBuilderModule {
        dagger.hilt.android.internal.builders.ServiceComponentBuilder bind(ServiceC.Builder builder);
    }
}
