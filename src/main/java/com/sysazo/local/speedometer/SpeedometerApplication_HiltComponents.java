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

import ka.c_2;
import ka.d_2;
import ka.e_2;
import ka.f_2;
import ka.g_2;

import oa.b_2;
import oa.h_2;

import ra.a_2;

/**
 * One abstract component per scope. The builder methods form the tree: singleton to
 * activity-retained to activity. Activity leads to fragment and then view-with-fragment, and also
 * to view and view model. Singleton also leads to service.
 */
public final class SpeedometerApplication_HiltComponents {
    private SpeedometerApplication_HiltComponents() {}

    /**
     * Only reachable through FragmentC.viewWithFragmentComponentBuilder. A plain view uses ViewC
     * instead.
     */
    public abstract static class ViewWithFragmentC implements g_2, a_2 {
        public interface Builder extends na.g_2 {
            g_2 build();

            na.g_2 view(View view);
        }
    }

    public abstract static class FragmentC implements c_2, a_2 {
        public abstract b_2 getHiltInternalFactoryFactory();

        public abstract na.g_2 viewWithFragmentComponentBuilder();

        public interface Builder extends na.c_2 {
            c_2 build();

            na.c_2 fragment(Fragment fragment);
        }
    }

    public abstract static class ViewC implements e_2, a_2 {
        public interface Builder extends na.e_2 {
            e_2 build();

            na.e_2 view(View view);
        }
    }

    /**
     * Its builder takes a SavedStateHandle and a view model lifecycle before build.
     */
    public abstract static class ViewModelC implements f_2, oa.f_2, a_2 {
        @Override
        public abstract Map getHiltViewModelMap();

        public interface Builder extends na.f_2 {
            @Override
            f_2 build();

            @Override
            na.f_2 savedStateHandle(SavedStateHandle savedStateHandle);

            @Override
            na.f_2 viewModelLifecycle(ja.b_2 viewModelLifecycle);
        }
    }

    /**
     * Implements both activity injector interfaces, so one activity component injects BootActivity
     * and RootActivity. A new injected activity must be added here.
     */
    public abstract static class ActivityC implements BootActivity_GeneratedInjector, RootActivity_GeneratedInjector,
            ka.a_2, oa.a_2, h_2, a_2 {
        public abstract na.c_2 fragmentComponentBuilder();

        @Override
        public abstract b_2 getHiltInternalFactoryFactory();

        @Override
        public abstract na.f_2 getViewModelComponentBuilder();

        @Override
        public abstract Set getViewModelKeys();

        public abstract na.e_2 viewComponentBuilder();

        public interface Builder extends na.a_2 {
            @Override
            na.a_2 activity(Activity activity);

            @Override
            ka.a_2 build();
        }
    }

    /**
     * Sits between the singleton and activity components. It hands out the activity builder and
     * the retained lifecycle.
     */
    public abstract static class ActivityRetainedC implements ka.b_2, pa.a_2, pa.f_2, a_2 {
        @Override
        public abstract na.a_2 activityComponentBuilder();

        @Override
        public abstract ja.a_2 getActivityRetainedLifecycle();

        public interface Builder extends na.b_2 {
            @Override
            ka.b_2 build();
        }
    }

    public abstract static class ServiceC implements d_2, a_2 {
        public interface Builder extends na.d_2 {
            d_2 build();

            na.d_2 service(Service service);
        }
    }

    /**
     * Root of the tree. Hilt_SpeedometerApplication.hiltInternalInject casts to the application
     * injector it implements.
     */
    public abstract static class SingletonC implements SpeedometerApplication_GeneratedInjector, pa.d_2, a_2 {
        public abstract Set getDisableFragmentGetContextFix();

        @Override
        public abstract na.b_2 retainedComponentBuilder();

        public abstract na.d_2 serviceComponentBuilder();
    }

    /**
     * Each builder module binds a concrete builder to the interface type that the parent component
     * returns.
     */
    public interface ViewWithFragmentCBuilderModule {
        na.g_2 bind(ViewWithFragmentC.Builder builder);
    }

    public interface FragmentCBuilderModule {
        na.c_2 bind(FragmentC.Builder builder);
    }

    public interface ViewCBuilderModule {
        na.e_2 bind(ViewC.Builder builder);
    }

    public interface ViewModelCBuilderModule {
        na.f_2 bind(ViewModelC.Builder builder);
    }

    public interface ActivityCBuilderModule {
        na.a_2 bind(ActivityC.Builder builder);
    }

    public interface ActivityRetainedCBuilderModule {
        na.b_2 bind(ActivityRetainedC.Builder builder);
    }

    public interface ServiceCBuilderModule {
        na.d_2 bind(ServiceC.Builder builder);
    }
}
