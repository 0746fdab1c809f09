/*
 * Builds the application's dependency graph: a singleton component made from an
 * ApplicationContextModule creates nested components for retained activity state, activities,
 * fragments, views, view models and services, and each keeps references to its ancestors. Objects
 * are made by SwitchingProvider classes, which map an integer id to one constructor or factory
 * call, so each provider field must carry the id whose case builds its type. The singleton
 * component wraps its providers in DoubleCheck, so each of those bindings has one shared instance,
 * while private helpers such as the preference and request-header builders return a new object on
 * every call. View models are found by class name through LazyClassKeyMap, and a new one is built
 * on every provider call; members injection runs after construction where needed.
 */
package com.sysazo.local.speedometer;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.LazyClassKeyMap;

import com.sysazo.local.ads.AppOpenAdManager;
import com.sysazo.local.components.ComponentsController;
import com.sysazo.local.components.logmap.LogMapContext;
import com.sysazo.local.components.map.MapContext;
import com.sysazo.local.components.navi.NaviContext;
import com.sysazo.local.infra.billing.BillingClientLifecycle;
import com.sysazo.local.infra.client.SpeedometerInterceptor;
import com.sysazo.local.infra.database.LogDatabase;
import com.sysazo.local.infra.net.AppUrlsHandler;
import com.sysazo.local.infra.net.RequestHeader;
import com.sysazo.local.infra.net.RequestHeaderInitializeData;
import com.sysazo.local.infra.net.RequestHeaderManager;
import com.sysazo.local.infra.net.api.AccountApi;
import com.sysazo.local.infra.net.api.AddressApi;
import com.sysazo.local.infra.net.api.BillingApi;
import com.sysazo.local.infra.net.api.LogApi;
import com.sysazo.local.infra.net.api.OpinionApi;
import com.sysazo.local.infra.net.api.WeatherApi;
import com.sysazo.local.infra.pref.AccountPref;
import com.sysazo.local.infra.pref.ApplicationSettingPref;
import com.sysazo.local.infra.pref.DataSettingPref;
import com.sysazo.local.infra.pref.DebugPref;
import com.sysazo.local.infra.pref.MapSettingPref;
import com.sysazo.local.infra.pref.NaviSettingPref;
import com.sysazo.local.infra.pref.UserInfoPref;
import com.sysazo.local.infra.repository.AccountRepository;
import com.sysazo.local.infra.repository.AddressRepository;
import com.sysazo.local.infra.repository.ApplicationSettingRepository;
import com.sysazo.local.infra.repository.BillingRepository;
import com.sysazo.local.infra.repository.LogRepository;
import com.sysazo.local.infra.repository.MapSettingRepository;
import com.sysazo.local.infra.repository.NaviSettingRepository;
import com.sysazo.local.infra.repository.OpinionRepository;
import com.sysazo.local.infra.repository.WeatherRepository;
import com.sysazo.local.mediaplayer.MediaPlayerController;
import com.sysazo.local.speedometer.activity.boot.BootActivity;
import com.sysazo.local.speedometer.activity.boot.BootViewModel;
import com.sysazo.local.speedometer.activity.boot.BootViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sysazo.local.speedometer.activity.root.RootActivity;
import com.sysazo.local.speedometer.activity.root.RootActivity_MembersInjector;
import com.sysazo.local.speedometer.activity.root.RootViewModel;
import com.sysazo.local.speedometer.activity.root.RootViewModel_Factory;
import com.sysazo.local.speedometer.activity.root.RootViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sysazo.local.speedometer.activity.root.RootViewModel_MembersInjector;
import com.sysazo.local.speedometer.di.ApiModule;
import com.sysazo.local.speedometer.di.ApiModule_ProvideAccountFactory;
import com.sysazo.local.speedometer.di.ApiModule_ProvideAddressFactory;
import com.sysazo.local.speedometer.di.ApiModule_ProvideBillingFactory;
import com.sysazo.local.speedometer.di.ApiModule_ProvideLogFactory;
import com.sysazo.local.speedometer.di.ApiModule_ProvideOpinionFactory;
import com.sysazo.local.speedometer.di.ApiModule_ProvideWeatherFactory;
import com.sysazo.local.speedometer.di.NetModule;
import com.sysazo.local.speedometer.di.NetModule_ProvideMoshiFactory;
import com.sysazo.local.speedometer.di.NetModule_ProvideRequestHeaderInitializeDataFactory;
import com.sysazo.local.speedometer.di.NetModule_ProvideRetrofitFactory;
import com.sysazo.local.speedometer.di.OkHttpClientModule;
import com.sysazo.local.speedometer.di.OkHttpClientModule_ProvideOkHttpClientFactory;
import com.sysazo.local.speedometer.di.RoomModule;
import com.sysazo.local.speedometer.di.RoomModule_ProvideLogPointDatabaseFactory;
import com.sysazo.local.speedometer.ui.billing.BillingViewModel;
import com.sysazo.local.speedometer.ui.billing.BillingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sysazo.local.speedometer.ui.screen.account.AccountViewModel;
import com.sysazo.local.speedometer.ui.screen.account.AccountViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sysazo.local.speedometer.ui.screen.accountedit.AccountEditViewModel;
import com.sysazo.local.speedometer.ui.screen.accountedit.AccountEditViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sysazo.local.speedometer.ui.screen.debug.DebugViewModel;
import com.sysazo.local.speedometer.ui.screen.debug.DebugViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sysazo.local.speedometer.ui.screen.editlogdialog.EditLogViewModel;
import com.sysazo.local.speedometer.ui.screen.editlogdialog.EditLogViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sysazo.local.speedometer.ui.screen.logdetail.LogDetailViewModel;
import com.sysazo.local.speedometer.ui.screen.logdetail.LogDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sysazo.local.speedometer.ui.screen.loglist.LogListViewModel;
import com.sysazo.local.speedometer.ui.screen.loglist.LogListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sysazo.local.speedometer.ui.screen.logplayback.LogPlaybackViewModel;
import com.sysazo.local.speedometer.ui.screen.logplayback.LogPlaybackViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sysazo.local.speedometer.ui.screen.member.MemberViewModel;
import com.sysazo.local.speedometer.ui.screen.member.MemberViewModel_Factory;
import com.sysazo.local.speedometer.ui.screen.member.MemberViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sysazo.local.speedometer.ui.screen.meter.SpeedometerViewModel;
import com.sysazo.local.speedometer.ui.screen.meter.SpeedometerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sysazo.local.speedometer.ui.screen.opinion.OpinionViewModel;
import com.sysazo.local.speedometer.ui.screen.opinion.OpinionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sysazo.local.speedometer.ui.screen.setting.SettingViewModel;
import com.sysazo.local.speedometer.ui.screen.setting.SettingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sysazo.local.speedometer.ui.screen.settingglobal.SettingGlobalViewModel;
import com.sysazo.local.speedometer.ui.screen.settingglobal.SettingGlobalViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sysazo.local.speedometer.ui.screen.settingmetercolor.SettingMeterColorViewModel;
import com.sysazo.local.speedometer.ui.screen.settingmetercolor.SettingMeterColorViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sysazo.local.speedometer.ui.screen.settingspeedalert.SettingSpeedAlertViewModel;
import com.sysazo.local.speedometer.ui.screen.settingspeedalert.SettingSpeedAlertViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sysazo.local.speedometer.ui.screen.settingspeedalertglobal.SettingSpeedAlertglobalViewModel;
import com.sysazo.local.speedometer.ui.screen.settingspeedalertglobal.SettingSpeedAlertglobalViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sysazo.local.speedometer.ui.screen.webview.WebViewViewModel;
import com.sysazo.local.speedometer.ui.screen.webview.WebViewViewModel_Factory;
import com.sysazo.local.speedometer.ui.screen.webview.WebViewViewModel_HiltModules_KeyModule_ProvideFactory;
import com.sysazo.local.speedometer.ui.screen.webview.WebViewViewModel_MembersInjector;
import com.sysazo.local.usecase.AccountUseCase;
import com.sysazo.local.usecase.AddressUseCase;
import com.sysazo.local.usecase.ApplicationSettingUseCase;
import com.sysazo.local.usecase.BillingUseCase;
import com.sysazo.local.usecase.LogUseCase;
import com.sysazo.local.usecase.MapSettingUseCase;
import com.sysazo.local.usecase.NaviSettingUseCase;
import com.sysazo.local.usecase.OpinionUseCase;
import com.sysazo.local.usecase.SpeedometerUseCase;
import com.sysazo.local.usecase.WeatherUseCase;
import com.sysazo.local.vibrator.VibratorController;


import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;



import okhttp3.OkHttpClient;


import retrofit2.Retrofit;


/**
 * Entry point for the graph: the private constructor leaves builder() as the only way in, and that
 * builder yields the SingletonCImpl that roots every other component in this class.
 */
@SuppressWarnings("unchecked")
public final class DaggerSpeedometerApplication_HiltComponents_SingletonC {
  private DaggerSpeedometerApplication_HiltComponents_SingletonC() {
  }
  
  /**
   * Each call returns a new, empty Builder, so each chain of setters followed by build() produces
   * a separate singleton graph with its own DoubleCheck caches.
   */
  public static Builder builder() {
    return new Builder();
  }
  
  /**
   * Collects the one required input, the ApplicationContextModule. It also offers setters for
   * ApiModule, NetModule, OkHttpClientModule, RoomModule and the fragment-context flag module,
   * which are checked for null and then ignored.
   */
  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called; build() rejects the builder while
     * it is still null.
     */
    private dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;
    
    private Builder() {
    }
    
    /**
     * Null is rejected at once, so a bad call fails here rather than later in build(). A second
     * call replaces the stored module.
     */
    public Builder applicationContextModule(dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Objects.requireNonNull(applicationContextModule);
      return this;
    }
    
    /**
     * ApiModule bindings are reached through static calls such as
     * ApiModule_ProvideAccountFactory.provideAccount, so no module instance is kept. The argument
     * is only checked for null.
     */
    @Deprecated
    public Builder apiModule(ApiModule apiModule) {
      Objects.requireNonNull(apiModule);
      return this;
    }
    
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule fragmentGetContextFixModule) {
      // Rejects null, then discards the argument.
      Objects.requireNonNull(fragmentGetContextFixModule);
      return this;
    }
    
    /**
     * NetModule provisions are used through static factory calls (NetModule_ProvideRetrofitFactory
     * and related), so the instance passed here is checked for null and not stored.
     */
    @Deprecated
    public Builder netModule(NetModule netModule) {
      Objects.requireNonNull(netModule);
      return this;
    }
    
    /**
     * The OkHttpClient is built by the static
     * OkHttpClientModule_ProvideOkHttpClientFactory.provideOkHttpClient call, so this setter only
     * rejects null and keeps nothing.
     */
    @Deprecated
    public Builder okHttpClientModule(OkHttpClientModule okHttpClientModule) {
      Objects.requireNonNull(okHttpClientModule);
      return this;
    }
    
    /**
     * The LogDatabase comes from the static RoomModule_ProvideLogPointDatabaseFactory call in case
     * 9 of the singleton SwitchingProvider, so the module instance is only null-checked.
     */
    @Deprecated
    public Builder roomModule(RoomModule roomModule) {
      Objects.requireNonNull(roomModule);
      return this;
    }
    
    /**
     * Requires applicationContextModule(...) to have been called. The SingletonCImpl constructor
     * then installs its lazy providers, so no dependency object is created until something asks
     * for it.
     */
    public SpeedometerApplication_HiltComponents.SingletonC build() {
      // Dagger's checkBuilderRequirement throws IllegalStateException naming
      // ApplicationContextModule when the field is still null.
      dagger.internal.Preconditions.checkBuilderRequirement(applicationContextModule, dagger.hilt.android.internal.modules.ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }
  
  /**
   * Builder for the retained-activity component, created by
   * SingletonCImpl.retainedComponentBuilder() with the singleton already bound.
   */
  public static final class ActivityRetainedCBuilder implements SpeedometerApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;
    
    /**
     * Must be set through savedStateHandleHolder(...) before build(), which checks it.
     */
    private SavedStateHandleHolder savedStateHandleHolder;
    
    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }
    
    /**
     * Stores the holder after a null check and returns this, so calls can be chained into build().
     */
    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Objects.requireNonNull(savedStateHandleHolder);
      return this;
    }
    
    /**
     * Fails with IllegalStateException if no SavedStateHandleHolder was supplied. Otherwise it
     * builds an ActivityRetainedCImpl tied to the same singleton, so all retained components share
     * the singleton's cached objects.
     */
    @Override
    public SpeedometerApplication_HiltComponents.ActivityRetainedC build() {
      dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }
  
  /**
   * Builder for one activity's component. It gets both ancestors from
   * ActivityRetainedCImpl.activityComponentBuilder(), so the activity component can reach
   * singleton and retained-scope bindings.
   */
  public static final class ActivityCBuilder implements SpeedometerApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;
    
    private final ActivityRetainedCImpl activityRetainedCImpl;
    
    private Activity activity;
    
    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }
    
    /**
     * A null activity is rejected right away. The last non-null value passed before build() wins.
     */
    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Objects.requireNonNull(activity);
      return this;
    }
    
    /**
     * Checks that an Activity was supplied, then passes both ancestors and the activity into a new
     * ActivityCImpl.
     */
    @Override
    public SpeedometerApplication_HiltComponents.ActivityC build() {
      dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }
  
  /**
   * Builder for a fragment component, handed out by ActivityCImpl.fragmentComponentBuilder() with
   * all three ancestor components already set.
   */
  public static final class FragmentCBuilder implements SpeedometerApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;
    
    private final ActivityRetainedCImpl activityRetainedCImpl;
    
    private final ActivityCImpl activityCImpl;
    
    private Fragment fragment;
    
    private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
    
    /**
     * Stores the fragment after a null check. build() refuses to run until this has been called.
     */
    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Objects.requireNonNull(fragment);
      return this;
    }
    
    /**
     * Fails if fragment(...) was never called, then creates a FragmentCImpl that shares the
     * ancestors' components, including the activity's view model factory path.
     */
    @Override
    public SpeedometerApplication_HiltComponents.FragmentC build() {
      dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }
  
  /**
   * Builder for a view created inside a fragment. FragmentCImpl.viewWithFragmentComponentBuilder()
   * supplies four ancestor components, one more than ViewCBuilder receives.
   */
  public static final class ViewWithFragmentCBuilder implements SpeedometerApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;
    
    private final ActivityRetainedCImpl activityRetainedCImpl;
    
    private final ActivityCImpl activityCImpl;
    
    private final FragmentCImpl fragmentCImpl;
    
    private View view;
    
    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
    
    /**
     * Rejects null, stores the view and returns this for chaining.
     */
    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Objects.requireNonNull(view);
      return this;
    }
    
    /**
     * Requires a View, then creates a ViewWithFragmentCImpl bound to the same singleton, retained,
     * activity and fragment components.
     */
    @Override
    public SpeedometerApplication_HiltComponents.ViewWithFragmentC build() {
      dagger.internal.Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }
  
  /**
   * Builder for a view attached directly to an activity. Unlike ViewWithFragmentCBuilder, it
   * carries no fragment component.
   */
  public static final class ViewCBuilder implements SpeedometerApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;
    
    private final ActivityRetainedCImpl activityRetainedCImpl;
    
    private final ActivityCImpl activityCImpl;
    
    private View view;
    
    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
    
    /**
     * A null view throws at once. Otherwise the view is kept for build().
     */
    @Override
    public ViewCBuilder view(View view) {
      this.view = Objects.requireNonNull(view);
      return this;
    }
    
    /**
     * Fails with IllegalStateException until view(...) has been called, then returns a new
     * ViewCImpl.
     */
    @Override
    public SpeedometerApplication_HiltComponents.ViewC build() {
      dagger.internal.Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }
  
  /**
   * Builder for the view model component. ActivityCImpl creates a new one for each factory-factory
   * request and for each getViewModelComponentBuilder() call, and each is tied to that activity's
   * retained component.
   */
  public static final class ViewModelCBuilder implements SpeedometerApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;
    
    private final ActivityRetainedCImpl activityRetainedCImpl;
    
    private SavedStateHandle savedStateHandle;
    
    private dagger.hilt.android.ViewModelLifecycle viewModelLifecycle;
    
    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }
    
    /**
     * Stores the SavedStateHandle after a null check. build() also checks that it was set.
     */
    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Objects.requireNonNull(handle);
      return this;
    }
    
    /**
     * Stores the lifecycle after a null check. Both this and savedStateHandle(...) must be called
     * before build().
     */
    @Override
    public ViewModelCBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Objects.requireNonNull(viewModelLifecycle);
      return this;
    }
    
    /**
     * Checks the two required inputs in order, handle first and then lifecycle, so if both are
     * missing the error names SavedStateHandle. Both inputs then go to ViewModelCImpl's
     * constructor.
     */
    @Override
    public SpeedometerApplication_HiltComponents.ViewModelC build() {
      dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      dagger.internal.Preconditions.checkBuilderRequirement(viewModelLifecycle, dagger.hilt.android.ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }
  
  /**
   * Builder for a service component, handed out by SingletonCImpl.serviceComponentBuilder(). It
   * sits directly under the singleton, with no activity ancestors.
   */
  public static final class ServiceCBuilder implements SpeedometerApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;
    
    private Service service;
    
    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }
    
    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Objects.requireNonNull(service);
      return this;
    }
    
    /**
     * Throws IllegalStateException if service(...) was never called, then returns a ServiceCImpl
     * linked only to the singleton.
     */
    @Override
    public SpeedometerApplication_HiltComponents.ServiceC build() {
      dagger.internal.Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }
  
  /**
   * Component for views inside fragments. It only keeps its four ancestor references and adds no
   * bindings of its own.
   */
  public static final class ViewWithFragmentCImpl extends SpeedometerApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;
    
    private final ActivityRetainedCImpl activityRetainedCImpl;
    
    private final ActivityCImpl activityCImpl;
    
    private final FragmentCImpl fragmentCImpl;
    
    /**
     * Self-reference in the same style as the other components, so code inside can pass the
     * component as a named field, as the activity and fragment components do when they create
     * builders.
     */
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;
    
    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }
  
  /**
   * Fragment-level component. It adds no bindings of its own, passes view model factory requests
   * to its activity, and creates builders for views inside the fragment.
   */
  public static final class FragmentCImpl extends SpeedometerApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;
    
    private final ActivityRetainedCImpl activityRetainedCImpl;
    
    private final ActivityCImpl activityCImpl;
    
    private final FragmentCImpl fragmentCImpl = this;
    
    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      
      
    }
    
    /**
     * Delegates to the owning activity, so a fragment gets the same set of view model keys and a
     * factory backed by the same retained component as its activity.
     */
    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }
    
    /**
     * Each call returns a new builder that already holds this fragment and its ancestors, so only
     * the View still has to be supplied.
     */
    @Override
    public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }
  
  /**
   * Component for views attached straight to an activity. It stores its ancestors and defines no
   * bindings.
   */
  public static final class ViewCImpl extends SpeedometerApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;
    
    private final ActivityRetainedCImpl activityRetainedCImpl;
    
    private final ActivityCImpl activityCImpl;
    
    private final ViewCImpl viewCImpl = this;
    
    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      
      
    }
  }
  
  /**
   * Activity-level component. It builds the view model factory plumbing, creates fragment, view
   * and view model builders, and performs members injection for RootActivity.
   */
  public static final class ActivityCImpl extends SpeedometerApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;
    
    private final ActivityRetainedCImpl activityRetainedCImpl;
    
    /**
     * Self-reference passed to FragmentCBuilder and ViewCBuilder so their components can reach
     * this activity component.
     */
    private final ActivityCImpl activityCImpl = this;
    
    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      
      
    }
    
    /**
     * Builds a new factory-factory on each call from the current key map and a new
     * ViewModelCBuilder. Nothing here is cached, so repeated calls rebuild the 19-entry key map.
     */
    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }
    
    /**
     * Returns a map whose values are all true. It marks which view model classes this graph can
     * build, and its keys match the class-name strings used in
     * ViewModelCImpl.getHiltViewModelMap().
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Each key is the view model's class name; LazyClassKeyMap matches a Class by that name.
      ImmutableMap.Builder<String, Boolean> keys = ImmutableMap.builderWithExpectedSize(19);
      for (String key : new String[]{AccountEditViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          AccountViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          BillingViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          BootViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          DebugViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          EditLogViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          LogDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          LogListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          LogPlaybackViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          MemberViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          OpinionViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          RootViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SettingGlobalViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SettingMeterColorViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SettingSpeedAlertViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SettingSpeedAlertglobalViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SettingViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SpeedometerViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          WebViewViewModel_HiltModules_KeyModule_ProvideFactory.provide()}) {
        // Guava's buildOrThrow below throws IllegalArgumentException on duplicate keys, so two key
        // providers returning the same class name would make this method fail rather than lose an
        // entry.
        keys.put(key, true);
      }
      // buildOrThrow returns an immutable map; LazyClassKeyMap then wraps it so lookups by Class
      // work against these string keys.
      return LazyClassKeyMap.of(keys.buildOrThrow());
    }
    
    /**
     * Each call makes a new ViewModelCBuilder bound to this activity's retained component, so view
     * models created through it share retained-scope state with every other component under that
     * retained component.
     */
    @Override
    public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }
    
    /**
     * Returns a new fragment builder that already holds this activity and its ancestors. The
     * caller only supplies the Fragment.
     */
    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
    
    @Override
    public dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
    
    /**
     * Forwards to the private helper that sets RootActivity's injected members.
     */
    @Override
    public void injectRootActivity(RootActivity rootActivity) {
      injectRootActivity2(rootActivity);
    }
    
    /**
     * BootActivity has no members set here, so this method leaves the instance untouched.
     */
    @Override
    public void injectBootActivity(BootActivity bootActivity) {
    }
    
    /**
     * Sets RootActivity's two injected members from singleton providers and returns the same
     * instance.
     */
    private RootActivity injectRootActivity2(RootActivity instance) {
      // componentsControllerProvider is wrapped in DoubleCheck, so every RootActivity and
      // SpeedometerApplication gets the same ComponentsController. The same holds for
      // AppOpenAdManager, which BootViewModel also receives.
      RootActivity_MembersInjector.injectComponentsController(instance, (ComponentsController) singletonCImpl.componentsControllerProvider.get());
      RootActivity_MembersInjector.injectAppOpenAdManager(instance, (AppOpenAdManager) singletonCImpl.appOpenAdManagerProvider.get());
      return instance;
    }
  }
  
  /**
   * View model component. It holds one SwitchingProvider per view model class, 19 in all, and
   * private builders for the use cases and repositories those view models need. It draws shared
   * services and preferences from the singleton.
   */
  public static final class ViewModelCImpl extends SpeedometerApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;
    
    private final ActivityRetainedCImpl activityRetainedCImpl;
    
    private final ViewModelCImpl viewModelCImpl = this;
    
    /**
     * Raw provider type. Each of these fields is assigned in initialize() and read back in
     * getHiltViewModelMap(), and none is wrapped in DoubleCheck, so every get() builds a new view
     * model.
     */
    private dagger.internal.Provider accountEditViewModelProvider;
    
    private dagger.internal.Provider accountViewModelProvider;
    
    private dagger.internal.Provider billingViewModelProvider;
    
    private dagger.internal.Provider bootViewModelProvider;
    
    private dagger.internal.Provider debugViewModelProvider;
    
    private dagger.internal.Provider editLogViewModelProvider;
    
    private dagger.internal.Provider logDetailViewModelProvider;
    
    private dagger.internal.Provider logListViewModelProvider;
    
    private dagger.internal.Provider logPlaybackViewModelProvider;
    
    private dagger.internal.Provider memberViewModelProvider;
    
    private dagger.internal.Provider opinionViewModelProvider;
    
    private dagger.internal.Provider rootViewModelProvider;
    
    private dagger.internal.Provider settingGlobalViewModelProvider;
    
    private dagger.internal.Provider settingMeterColorViewModelProvider;
    
    private dagger.internal.Provider settingSpeedAlertViewModelProvider;
    
    private dagger.internal.Provider settingSpeedAlertglobalViewModelProvider;
    
    private dagger.internal.Provider settingViewModelProvider;
    
    private dagger.internal.Provider speedometerViewModelProvider;
    
    private dagger.internal.Provider webViewViewModelProvider;
    
    /**
     * The SavedStateHandle and lifecycle arguments are passed to initialize(); the providers set
     * up there do not read them.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        dagger.hilt.android.ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      
      
      // Must run in the constructor, because getHiltViewModelMap() puts these provider fields into
      // the map and would store nulls if they were not yet set.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
      
    }
    
    /**
     * Unscoped: a new AccountUseCase is built on every call, wrapping a new AccountRepository.
     */
    private AccountUseCase accountUseCase() {
      return new AccountUseCase(accountRepository());
    }
    
    /**
     * The AccountApi is the singleton instance from DoubleCheck, but the AccountPref comes from
     * singletonCImpl.accountPref(), which creates a new preference object on each call.
     */
    private AccountRepository accountRepository() {
      return new AccountRepository((AccountApi) singletonCImpl.provideAccountProvider.get(), singletonCImpl.accountPref());
    }
    
    private ApplicationSettingUseCase applicationSettingUseCase() {
      return new ApplicationSettingUseCase(applicationSettingRepository());
    }
    
    private ApplicationSettingRepository applicationSettingRepository() {
      return new ApplicationSettingRepository(singletonCImpl.applicationSettingPref());
    }
    
    /**
     * Builds two new repositories on each call. The LogRepository and AccountRepository inside
     * share only the singleton LogApi, LogDatabase and AccountApi.
     */
    private LogUseCase logUseCase() {
      return new LogUseCase(logRepository(), accountRepository());
    }
    
    /**
     * Both arguments are singletons, so every LogRepository works against the same LogDatabase
     * instance.
     */
    private LogRepository logRepository() {
      return new LogRepository((LogApi) singletonCImpl.provideLogProvider.get(), (LogDatabase) singletonCImpl.provideLogPointDatabaseProvider.get());
    }
    
    /**
     * Each call wraps a new BillingRepository around the shared BillingApi.
     */
    private BillingUseCase billingUseCase() {
      return new BillingUseCase(billingRepository());
    }
    
    private BillingRepository billingRepository() {
      return new BillingRepository((BillingApi) singletonCImpl.provideBillingProvider.get());
    }
    
    /**
     * Combines a new MapSettingRepository with the singleton ComponentsController, so map settings
     * and the controller used by RootActivity are the same controller instance.
     */
    private MapSettingUseCase mapSettingUseCase() {
      return new MapSettingUseCase(mapSettingRepository(), (ComponentsController) singletonCImpl.componentsControllerProvider.get());
    }
    
    private MapSettingRepository mapSettingRepository() {
      return new MapSettingRepository(singletonCImpl.mapSettingPref());
    }
    
    private OpinionUseCase opinionUseCase() {
      return new OpinionUseCase(opinionRepository());
    }
    
    private OpinionRepository opinionRepository() {
      return new OpinionRepository((OpinionApi) singletonCImpl.provideOpinionProvider.get());
    }
    
    private WeatherUseCase weatherUseCase() {
      return new WeatherUseCase(weatherRepository());
    }
    
    private WeatherRepository weatherRepository() {
      return new WeatherRepository((WeatherApi) singletonCImpl.provideWeatherProvider.get());
    }
    
    /**
     * Takes three dependencies: a new navigation-settings repository, a new AccountRepository, and
     * the shared ComponentsController.
     */
    private NaviSettingUseCase naviSettingUseCase() {
      return new NaviSettingUseCase(naviSettingRepository(), accountRepository(), (ComponentsController) singletonCImpl.componentsControllerProvider.get());
    }
    
    private NaviSettingRepository naviSettingRepository() {
      return new NaviSettingRepository(singletonCImpl.naviSettingPref());
    }
    
    /**
     * Built only from application settings. SpeedometerViewModel (case 17) is its only caller
     * here.
     */
    private SpeedometerUseCase speedometerUseCase() {
      return new SpeedometerUseCase(applicationSettingRepository());
    }
    
    private AddressUseCase addressUseCase() {
      return new AddressUseCase(addressRepository());
    }
    
    private AddressRepository addressRepository() {
      return new AddressRepository((AddressApi) singletonCImpl.provideAddressProvider.get());
    }
    
    /**
     * Sets the request header after MemberViewModel_Factory has constructed the object, so the
     * constructor cannot see this member yet. It uses the WebViewViewModel members injector for
     * the header.
     */
    private MemberViewModel injectMemberViewModel(MemberViewModel instance) {
      WebViewViewModel_MembersInjector.injectRequestHeader(instance, singletonCImpl.requestHeader());
      return instance;
    }
    
    /**
     * Members injection for RootViewModel: a new RequestHeader from the singleton is set after
     * construction.
     */
    private RootViewModel injectRootViewModel(RootViewModel instance) {
      RootViewModel_MembersInjector.injectRequestHeader(instance, singletonCImpl.requestHeader());
      return instance;
    }
    
    /**
     * Adds a new RequestHeader to a WebViewViewModel after construction. Each call to
     * requestHeader() also builds its own set of preference objects.
     */
    private WebViewViewModel injectWebViewViewModel(WebViewViewModel instance) {
      WebViewViewModel_MembersInjector.injectRequestHeader(instance, singletonCImpl.requestHeader());
      return instance;
    }
    
    /**
     * Sets up the provider fields with ids 0 to 18 in the same order as the cases in
     * SwitchingProvider.get(). The id given here is the only link between a field and the
     * constructor that runs, so a changed id makes that field build a different class.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final dagger.hilt.android.ViewModelLifecycle viewModelLifecycleParam) {
      // Creating a provider builds nothing. The AccountEditViewModel is made only when this
      // provider's get() is called, for example via the map from getHiltViewModelMap().
      this.accountEditViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.accountViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.billingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.bootViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.debugViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.editLogViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.logDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.logListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.logPlaybackViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.memberViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.opinionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.rootViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.settingGlobalViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.settingMeterColorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.settingSpeedAlertViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.settingSpeedAlertglobalViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.settingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.speedometerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.webViewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
    }
    
    /**
     * Builds a fresh immutable map on each call, keyed by fully qualified class name. The keys
     * must match those returned by getViewModelKeys(), or a view model listed there has no
     * provider here.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
      // Expected size 19 matches the number of entries put below, so the builder does not need to
      // grow.
      ImmutableMap.Builder<String, javax.inject.Provider<androidx.lifecycle.ViewModel>> mapBuilder = ImmutableMap.builderWithExpectedSize(19);
      mapBuilder.put("com.sysazo.local.speedometer.ui.screen.accountedit.AccountEditViewModel", accountEditViewModelProvider);
      mapBuilder.put("com.sysazo.local.speedometer.ui.screen.account.AccountViewModel", accountViewModelProvider);
      mapBuilder.put("com.sysazo.local.speedometer.ui.billing.BillingViewModel", billingViewModelProvider);
      mapBuilder.put("com.sysazo.local.speedometer.activity.boot.BootViewModel", bootViewModelProvider);
      mapBuilder.put("com.sysazo.local.speedometer.ui.screen.debug.DebugViewModel", debugViewModelProvider);
      mapBuilder.put("com.sysazo.local.speedometer.ui.screen.editlogdialog.EditLogViewModel", editLogViewModelProvider);
      mapBuilder.put("com.sysazo.local.speedometer.ui.screen.logdetail.LogDetailViewModel", logDetailViewModelProvider);
      mapBuilder.put("com.sysazo.local.speedometer.ui.screen.loglist.LogListViewModel", logListViewModelProvider);
      mapBuilder.put("com.sysazo.local.speedometer.ui.screen.logplayback.LogPlaybackViewModel", logPlaybackViewModelProvider);
      mapBuilder.put("com.sysazo.local.speedometer.ui.screen.member.MemberViewModel", memberViewModelProvider);
      mapBuilder.put("com.sysazo.local.speedometer.ui.screen.opinion.OpinionViewModel", opinionViewModelProvider);
      mapBuilder.put("com.sysazo.local.speedometer.activity.root.RootViewModel", rootViewModelProvider);
      mapBuilder.put("com.sysazo.local.speedometer.ui.screen.settingglobal.SettingGlobalViewModel", settingGlobalViewModelProvider);
      mapBuilder.put("com.sysazo.local.speedometer.ui.screen.settingmetercolor.SettingMeterColorViewModel", settingMeterColorViewModelProvider);
      mapBuilder.put("com.sysazo.local.speedometer.ui.screen.settingspeedalert.SettingSpeedAlertViewModel", settingSpeedAlertViewModelProvider);
      mapBuilder.put("com.sysazo.local.speedometer.ui.screen.settingspeedalertglobal.SettingSpeedAlertglobalViewModel", settingSpeedAlertglobalViewModelProvider);
      mapBuilder.put("com.sysazo.local.speedometer.ui.screen.setting.SettingViewModel", settingViewModelProvider);
      mapBuilder.put("com.sysazo.local.speedometer.ui.screen.meter.SpeedometerViewModel", speedometerViewModelProvider);
      mapBuilder.put("com.sysazo.local.speedometer.ui.screen.webview.WebViewViewModel", webViewViewModelProvider);
      // buildOrThrow throws IllegalArgumentException if the same class name is put twice.
      // LazyClassKeyMap then turns Class lookups into name lookups against this map.
      return LazyClassKeyMap.of(mapBuilder.buildOrThrow());
    }
    
    /**
     * No view model here takes assisted arguments, so the assisted map is empty.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.emptyMap();
    }
    
    /**
     * One provider class serves all 19 view models. The id picks the constructor call in get(),
     * and the stored components supply that view model's dependencies.
     */
    public static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
      private final SingletonCImpl singletonCImpl;
      
      private final ActivityRetainedCImpl activityRetainedCImpl;
      
      private final ViewModelCImpl viewModelCImpl;
      
      /**
       * Chosen at construction by initialize(), never changed. Values 0 to 18 are handled, and
       * anything else reaches the default branch.
       */
      private final int id;
      
      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }
      
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case builds a new object with fresh use cases. For example, id 16 calls
        // applicationSettingUseCase(), which builds a new ApplicationSettingRepository around a
        // new ApplicationSettingPref from the singleton.
        switch (id) {
          case 0: // com.sysazo.local.speedometer.ui.screen.accountedit.AccountEditViewModel 
          return (T) new AccountEditViewModel(viewModelCImpl.accountUseCase(), viewModelCImpl.applicationSettingUseCase());
          
          case 1: // com.sysazo.local.speedometer.ui.screen.account.AccountViewModel 
          // appUrlsHandler() is unscoped, so this view model gets its own AppUrlsHandler built
          // around a new DebugPref.
          return (T) new AccountViewModel(viewModelCImpl.accountUseCase(), viewModelCImpl.applicationSettingUseCase(), singletonCImpl.appUrlsHandler());
          
          case 2: // com.sysazo.local.speedometer.ui.billing.BillingViewModel 
          // Four dependencies: billing, account and log use cases, each built fresh, plus a new
          // AppUrlsHandler. The BillingApi, AccountApi, LogApi and LogDatabase underneath are
          // shared singletons.
          return (T) new BillingViewModel(viewModelCImpl.billingUseCase(), viewModelCImpl.accountUseCase(), viewModelCImpl.logUseCase(), singletonCImpl.appUrlsHandler());
          
          case 3: // com.sysazo.local.speedometer.activity.boot.BootViewModel 
          // The AppOpenAdManager comes from the DoubleCheck provider, so this view model and
          // RootActivity hold the same instance.
          return (T) new BootViewModel(viewModelCImpl.accountUseCase(), viewModelCImpl.applicationSettingUseCase(), singletonCImpl.appUrlsHandler(), (AppOpenAdManager) singletonCImpl.appOpenAdManagerProvider.get());
          
          case 4: // com.sysazo.local.speedometer.ui.screen.debug.DebugViewModel 
          // Works on preference objects directly instead of use cases. The ComponentsController
          // and VibratorController are singletons shared with other view models.
          return (T) new DebugViewModel(singletonCImpl.debugPref(), singletonCImpl.applicationSettingPref(), (ComponentsController) singletonCImpl.componentsControllerProvider.get(), (VibratorController) singletonCImpl.vibratorControllerProvider.get());
          
          case 5: // com.sysazo.local.speedometer.ui.screen.editlogdialog.EditLogViewModel 
          return (T) new EditLogViewModel(viewModelCImpl.logUseCase());
          
          case 6: // com.sysazo.local.speedometer.ui.screen.logdetail.LogDetailViewModel 
          // Gets the shared ComponentsController plus three fresh use cases. The log use case
          // builds its own LogRepository over the singleton LogDatabase.
          return (T) new LogDetailViewModel((ComponentsController) singletonCImpl.componentsControllerProvider.get(), viewModelCImpl.logUseCase(), viewModelCImpl.accountUseCase(), viewModelCImpl.applicationSettingUseCase());
          
          case 7: // com.sysazo.local.speedometer.ui.screen.loglist.LogListViewModel 
          // Gets a new RequestHeader and a new AppUrlsHandler. Neither is shared with other view
          // models, because both singleton helpers build new objects per call.
          return (T) new LogListViewModel(viewModelCImpl.logUseCase(), viewModelCImpl.accountUseCase(), viewModelCImpl.applicationSettingUseCase(), singletonCImpl.requestHeader(), singletonCImpl.appUrlsHandler());
          
          case 8: // com.sysazo.local.speedometer.ui.screen.logplayback.LogPlaybackViewModel 
          return (T) new LogPlaybackViewModel((ComponentsController) singletonCImpl.componentsControllerProvider.get(), viewModelCImpl.logUseCase(), viewModelCImpl.accountUseCase(), viewModelCImpl.applicationSettingUseCase());
          
          case 9: // com.sysazo.local.speedometer.ui.screen.member.MemberViewModel 
          // Built in two steps: the factory runs the constructor with three arguments, then
          // injectMemberViewModel sets the request header on the result.
          return (T) viewModelCImpl.injectMemberViewModel(MemberViewModel_Factory.newInstance(singletonCImpl.appUrlsHandler(), viewModelCImpl.applicationSettingUseCase(), viewModelCImpl.accountUseCase()));
          
          case 10: // com.sysazo.local.speedometer.ui.screen.opinion.OpinionViewModel 
          return (T) new OpinionViewModel(viewModelCImpl.opinionUseCase(), viewModelCImpl.accountUseCase(), viewModelCImpl.applicationSettingUseCase());
          
          case 11: // com.sysazo.local.speedometer.activity.root.RootViewModel 
          // Constructor arguments first, then injectRootViewModel adds the request header. The
          // weather and navi-setting use cases are built fresh, while the ComponentsController is
          // the singleton.
          return (T) viewModelCImpl.injectRootViewModel(RootViewModel_Factory.newInstance((ComponentsController) singletonCImpl.componentsControllerProvider.get(), viewModelCImpl.logUseCase(), viewModelCImpl.weatherUseCase(), viewModelCImpl.accountUseCase(), viewModelCImpl.applicationSettingUseCase(), viewModelCImpl.naviSettingUseCase(), singletonCImpl.debugPref()));
          
          case 12: // com.sysazo.local.speedometer.ui.screen.settingglobal.SettingGlobalViewModel 
          // Receives the same four kinds of dependencies as SettingViewModel in case 16. Each
          // instance gets its own fresh use cases.
          return (T) new SettingGlobalViewModel(viewModelCImpl.applicationSettingUseCase(), viewModelCImpl.naviSettingUseCase(), viewModelCImpl.accountUseCase(), singletonCImpl.appUrlsHandler());
          
          case 13: // com.sysazo.local.speedometer.ui.screen.settingmetercolor.SettingMeterColorViewModel 
          return (T) new SettingMeterColorViewModel(viewModelCImpl.applicationSettingUseCase(), viewModelCImpl.accountUseCase());
          
          case 14: // com.sysazo.local.speedometer.ui.screen.settingspeedalert.SettingSpeedAlertViewModel 
          // Cases 14 and 15 take the same two use cases in the same order, each built fresh per
          // view model.
          return (T) new SettingSpeedAlertViewModel(viewModelCImpl.naviSettingUseCase(), viewModelCImpl.applicationSettingUseCase());
          
          case 15: // com.sysazo.local.speedometer.ui.screen.settingspeedalertglobal.SettingSpeedAlertglobalViewModel 
          return (T) new SettingSpeedAlertglobalViewModel(viewModelCImpl.naviSettingUseCase(), viewModelCImpl.applicationSettingUseCase());
          
          case 16: // com.sysazo.local.speedometer.ui.screen.setting.SettingViewModel 
          return (T) new SettingViewModel(viewModelCImpl.applicationSettingUseCase(), viewModelCImpl.naviSettingUseCase(), viewModelCImpl.accountUseCase(), singletonCImpl.appUrlsHandler());
          
          case 17: // com.sysazo.local.speedometer.ui.screen.meter.SpeedometerViewModel 
          // Twelve constructor arguments. Seven are fresh (six use cases and the DebugPref), the
          // AppUrlsHandler is new too, and the ComponentsController, MediaPlayerController and
          // VibratorController are singleton instances shared app-wide.
          return (T) new SpeedometerViewModel(viewModelCImpl.speedometerUseCase(), viewModelCImpl.mapSettingUseCase(), viewModelCImpl.applicationSettingUseCase(), viewModelCImpl.naviSettingUseCase(), viewModelCImpl.logUseCase(), viewModelCImpl.accountUseCase(), viewModelCImpl.addressUseCase(), singletonCImpl.appUrlsHandler(), singletonCImpl.debugPref(), (ComponentsController) singletonCImpl.componentsControllerProvider.get(), (MediaPlayerController) singletonCImpl.mediaPlayerControllerProvider.get(), (VibratorController) singletonCImpl.vibratorControllerProvider.get());
          
          case 18: // com.sysazo.local.speedometer.ui.screen.webview.WebViewViewModel 
          // Constructed with two use cases, then injectWebViewViewModel sets the request header on
          // the same instance and returns it.
          return (T) viewModelCImpl.injectWebViewViewModel(WebViewViewModel_Factory.newInstance(viewModelCImpl.applicationSettingUseCase(), viewModelCImpl.accountUseCase()));
          
          // Reached only if an id outside 0 to 18 was passed to the constructor. The
          // AssertionError carries the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
  
  /**
   * Service component. It keeps only the singleton reference and adds no bindings.
   */
  public static final class ServiceCImpl extends SpeedometerApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;
    
    private final ServiceCImpl serviceCImpl = this;
    
    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
      
      
    }
  }
  
  /**
   * Root component. It owns the ApplicationContextModule, fifteen DoubleCheck-wrapped providers
   * for shared objects, and private helpers that build unscoped objects such as preferences,
   * request headers and map contexts on every call.
   */
  public static final class SingletonCImpl extends SpeedometerApplication_HiltComponents.SingletonC {
    /**
     * Kept because the helpers and the SwitchingProvider cases get the Context or Application from
     * it on every call.
     */
    private final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;
    
    private final SingletonCImpl singletonCImpl = this;
    
    /**
     * Raw provider fields. Each is set once in initialize() to a DoubleCheck around a
     * SwitchingProvider, so the first get() creates the object and later calls return that same
     * object.
     */
    private dagger.internal.Provider componentsControllerProvider;
    
    private dagger.internal.Provider appOpenAdManagerProvider;
    
    private dagger.internal.Provider provideOkHttpClientProvider;
    
    private dagger.internal.Provider provideMoshiProvider;
    
    private dagger.internal.Provider provideRetrofitProvider;
    
    private dagger.internal.Provider provideAccountProvider;
    
    private dagger.internal.Provider provideRequestHeaderInitializeDataProvider;
    
    private dagger.internal.Provider provideBillingProvider;
    
    private dagger.internal.Provider provideLogProvider;
    
    private dagger.internal.Provider provideLogPointDatabaseProvider;
    
    private dagger.internal.Provider vibratorControllerProvider;
    
    private dagger.internal.Provider provideOpinionProvider;
    
    private dagger.internal.Provider provideWeatherProvider;
    
    private dagger.internal.Provider provideAddressProvider;
    
    private dagger.internal.Provider mediaPlayerControllerProvider;
    
    /**
     * Stores the module before initialize() runs. The providers read it back through
     * singletonCImpl.applicationContextModule, but only when get() is called.
     */
    private SingletonCImpl(dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
      
    }
    
    /**
     * Only creates providers and does not call them, so the order of these lines does not decide
     * construction order. Objects are built on first get(), following the dependencies each case
     * asks for.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModuleParam) {
      // Each line pairs a field with an id, and the id picks the case in SwitchingProvider.get().
      // Here id 1 yields RequestHeaderInitializeData, which each requestHeader() call fetches.
      this.provideRequestHeaderInitializeDataProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<RequestHeaderInitializeData>(singletonCImpl, 1));
      this.componentsControllerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<ComponentsController>(singletonCImpl, 0));
      this.appOpenAdManagerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<AppOpenAdManager>(singletonCImpl, 2));
      // Id 5 builds the OkHttpClient, which needs a SpeedometerInterceptor. That interceptor
      // builds a RequestHeader, so the first client request also triggers provider 1.
      this.provideOkHttpClientProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 5));
      this.provideMoshiProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<com.squareup.moshi.Moshi>(singletonCImpl, 6));
      // Id 4 builds Retrofit from a new AppUrlsHandler, the cached OkHttpClient (id 5) and the
      // cached Moshi (id 6). Because of DoubleCheck, every API below shares this one Retrofit.
      this.provideRetrofitProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 4));
      // The first get() on AccountApi runs the chain 3 → 4 → 5 and 6 → 1, creating Retrofit, the
      // HTTP client, Moshi and the request-header data once. Later API providers (ids 7, 8, 11,
      // 12, 13) reuse the cached Retrofit.
      this.provideAccountProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<AccountApi>(singletonCImpl, 3));
      this.provideBillingProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<BillingApi>(singletonCImpl, 7));
      this.provideLogProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<LogApi>(singletonCImpl, 8));
      // Id 9 opens the log database from the Application object, not the Context. DoubleCheck
      // keeps one LogDatabase for every LogRepository built by view models.
      this.provideLogPointDatabaseProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<LogDatabase>(singletonCImpl, 9));
      this.vibratorControllerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<VibratorController>(singletonCImpl, 10));
      this.provideOpinionProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<OpinionApi>(singletonCImpl, 11));
      this.provideWeatherProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<WeatherApi>(singletonCImpl, 12));
      this.provideAddressProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<AddressApi>(singletonCImpl, 13));
      this.mediaPlayerControllerProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<MediaPlayerController>(singletonCImpl, 14));
    }
    
    /**
     * Forwards to the private helper that sets SpeedometerApplication's injected members.
     */
    @Override
    public void injectSpeedometerApplication(SpeedometerApplication speedometerApplication) {
      injectSpeedometerApplication2(speedometerApplication);
    }
    
    /**
     * Returns an empty immutable set, meaning no binding in this graph contributes a value for the
     * fragment-context flag.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.of();
    }
    
    /**
     * Each call returns a new builder bound to this singleton. Its build() then requires a
     * SavedStateHandleHolder.
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }
    
    /**
     * Returns a new builder for a service component, whose only ancestor is this singleton.
     */
    @Override
    public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }
    
    /**
     * Unscoped: each call builds a new AppUrlsHandler over a new DebugPref, so callers do not
     * share an instance.
     */
    private AppUrlsHandler appUrlsHandler() {
      return new AppUrlsHandler(debugPref());
    }
    
    /**
     * Each call creates a new BillingClientLifecycle around the application Context. Only
     * injectSpeedometerApplication2 calls it.
     */
    private BillingClientLifecycle billingClientLifecycle() {
      Object companion = BillingClientLifecycle.Companion;
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
      // Dagger's checkNotNullFromProvides throws NullPointerException if the context module
      // returned null, so a null context fails here instead of inside the constructor. The same
      // check guards every context lookup in this component.
      dagger.internal.Preconditions.checkNotNullFromProvides(context);
      return new BillingClientLifecycle(context);
    }
    
    private ApplicationSettingPref applicationSettingPref() {
      Object companion = ApplicationSettingPref.Companion;
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
      dagger.internal.Preconditions.checkNotNullFromProvides(context);
      return new ApplicationSettingPref(context);
    }
    
    private DebugPref debugPref() {
      Object companion = DebugPref.Companion;
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
      dagger.internal.Preconditions.checkNotNullFromProvides(context);
      return new DebugPref(context);
    }
    
    /**
     * A new AccountPref is made per call, so each AccountRepository, RequestHeader and
     * ComponentsController gets its own instance over the same Context.
     */
    private AccountPref accountPref() {
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
      dagger.internal.Preconditions.checkNotNullFromProvides(context);
      return new AccountPref(context);
    }
    
    private DataSettingPref dataSettingPref() {
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
      dagger.internal.Preconditions.checkNotNullFromProvides(context);
      return new DataSettingPref(context);
    }
    
    private UserInfoPref userInfoPref() {
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
      dagger.internal.Preconditions.checkNotNullFromProvides(context);
      return new UserInfoPref(context);
    }
    
    private RequestHeaderManager requestHeaderManager() {
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
      dagger.internal.Preconditions.checkNotNullFromProvides(context);
      return new RequestHeaderManager(context, appUrlsHandler());
    }
    
    /**
     * Builds a new header object on each call from seven parts. Only RequestHeaderInitializeData
     * is cached, and the rest are new. Example: one call creates two DebugPref objects, one
     * through requestHeaderManager() → appUrlsHandler() and one passed directly.
     */
    private RequestHeader requestHeader() {
      return new RequestHeader(requestHeaderManager(), (RequestHeaderInitializeData) provideRequestHeaderInitializeDataProvider.get(), applicationSettingPref(), accountPref(), dataSettingPref(), userInfoPref(), debugPref());
    }
    
    private MapSettingPref mapSettingPref() {
      Object companion = MapSettingPref.Companion;
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
      dagger.internal.Preconditions.checkNotNullFromProvides(context);
      return new MapSettingPref(context);
    }
    
    private NaviSettingPref naviSettingPref() {
      Object companion = NaviSettingPref.Companion;
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
      dagger.internal.Preconditions.checkNotNullFromProvides(context);
      return new NaviSettingPref(context);
    }
    
    /**
     * MapContext and LogMapContext take the same five kinds of arguments, and each call builds its
     * own RequestHeader, AppUrlsHandler and preference objects.
     */
    private MapContext mapContext() {
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
      dagger.internal.Preconditions.checkNotNullFromProvides(context);
      return new MapContext(context, requestHeader(), appUrlsHandler(), mapSettingPref(), naviSettingPref());
    }
    
    private LogMapContext logMapContext() {
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
      dagger.internal.Preconditions.checkNotNullFromProvides(context);
      return new LogMapContext(context, requestHeader(), appUrlsHandler(), mapSettingPref(), naviSettingPref());
    }
    
    /**
     * NaviContext needs only the Context. ComponentsController creation in case 0 is its only
     * caller here.
     */
    private NaviContext naviContext() {
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
      dagger.internal.Preconditions.checkNotNullFromProvides(context);
      return new NaviContext(context);
    }
    
    /**
     * The interceptor gets a new RequestHeader and a separate new RequestHeaderManager. It is
     * built only once in practice, because its one caller, OkHttpClient provider id 5, is wrapped
     * in DoubleCheck.
     */
    private SpeedometerInterceptor speedometerInterceptor() {
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
      dagger.internal.Preconditions.checkNotNullFromProvides(context);
      return new SpeedometerInterceptor(context, requestHeader(), requestHeaderManager());
    }
    
    /**
     * Sets two members on the application object. ComponentsController comes from the shared
     * provider, and BillingClientLifecycle is built new for this call.
     */
    private SpeedometerApplication injectSpeedometerApplication2(SpeedometerApplication instance) {
      // The first get() here may build ComponentsController, which creates three map and
      // navigation contexts plus seven more objects. That includes two RequestHeaders, one each
      // from mapContext() and logMapContext().
      SpeedometerApplication_MembersInjector.injectComponentsController(instance, (ComponentsController) componentsControllerProvider.get());
      SpeedometerApplication_MembersInjector.injectBillingClientLifecycle(instance, billingClientLifecycle());
      return instance;
    }
    
    /**
     * Maps ids 0 to 14 to the singleton bindings. It builds a new object on each get(), and the
     * DoubleCheck wrappers set up in initialize() are what make the results shared.
     */
    public static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
      private final SingletonCImpl singletonCImpl;
      
      private final int id;
      
      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }
      
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The cases do not follow field order. For example, id 4 is Retrofit and id 3 is
        // AccountApi, so the numbers passed in initialize() must be checked against these cases
        // when changing them.
        switch (id) {
          case 0: // com.sysazo.local.components.ComponentsController 
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            dagger.internal.Preconditions.checkNotNullFromProvides(context);
            // Builds ten arguments for ComponentsController. Apart from the Context, each comes
            // from an unscoped helper, so none of them is shared with other objects even though
            // the controller itself is cached.
            return (T) new ComponentsController(context, singletonCImpl.naviContext(), singletonCImpl.mapContext(), singletonCImpl.logMapContext(), singletonCImpl.accountPref(), singletonCImpl.userInfoPref(), singletonCImpl.applicationSettingPref(), singletonCImpl.naviSettingPref(), singletonCImpl.debugPref(), singletonCImpl.appUrlsHandler());
          }
          
          case 1: // com.sysazo.local.infra.net.RequestHeaderInitializeData 
          // Static provision with no arguments. DoubleCheck makes sure every RequestHeader gets
          // this same object.
          return (T) NetModule_ProvideRequestHeaderInitializeDataFactory.provideRequestHeaderInitializeData();
          
          case 2: // com.sysazo.local.ads.AppOpenAdManager 
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            dagger.internal.Preconditions.checkNotNullFromProvides(context);
            return (T) new AppOpenAdManager(context);
          }
          
          case 3: // com.sysazo.local.infra.net.api.AccountApi 
          // Asks the cached Retrofit for the account API. If Retrofit has not been built yet, this
          // get() builds it first, together with the HTTP client and Moshi.
          return (T) ApiModule_ProvideAccountFactory.provideAccount((Retrofit) singletonCImpl.provideRetrofitProvider.get());
          
          case 4: // retrofit2.Retrofit 
          // Needs the HTTP client and Moshi before Retrofit exists. Their DoubleCheck providers
          // build them on demand, so the call order is handled here and not by initialize().
          return (T) NetModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.appUrlsHandler(), (OkHttpClient) singletonCImpl.provideOkHttpClientProvider.get(), (com.squareup.moshi.Moshi) singletonCImpl.provideMoshiProvider.get());
          
          case 5: // okhttp3.OkHttpClient 
          // The interceptor is built here and handed to the client factory. Because this provider
          // is cached, one interceptor serves every request made through Retrofit.
          return (T) OkHttpClientModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.speedometerInterceptor());
          
          case 6: // Moshi 
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            dagger.internal.Preconditions.checkNotNullFromProvides(context);
            // Moshi is built from the application Context. Its result is cached by provider id 6
            // and used only by the Retrofit case.
            return (T) NetModule_ProvideMoshiFactory.provideMoshi(context);
          }
          
          case 7: // com.sysazo.local.infra.net.api.BillingApi 
          return (T) ApiModule_ProvideBillingFactory.provideBilling((Retrofit) singletonCImpl.provideRetrofitProvider.get());
          
          case 8: // com.sysazo.local.infra.net.api.LogApi 
          return (T) ApiModule_ProvideLogFactory.provideLog((Retrofit) singletonCImpl.provideRetrofitProvider.get());
          
          case 9: // com.sysazo.local.infra.database.LogDatabase 
          {
            Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule);
            dagger.internal.Preconditions.checkNotNullFromProvides(application);
            // The Application is null-checked like the Context elsewhere, then passed to the Room
            // module's static factory.
            return (T) RoomModule_ProvideLogPointDatabaseFactory.provideLogPointDatabase(application);
          }
          
          case 10: // com.sysazo.local.vibrator.VibratorController 
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            dagger.internal.Preconditions.checkNotNullFromProvides(context);
            return (T) new VibratorController(context);
          }
          
          case 11: // com.sysazo.local.infra.net.api.OpinionApi 
          return (T) ApiModule_ProvideOpinionFactory.provideOpinion((Retrofit) singletonCImpl.provideRetrofitProvider.get());
          
          case 12: // com.sysazo.local.infra.net.api.WeatherApi 
          return (T) ApiModule_ProvideWeatherFactory.provideWeather((Retrofit) singletonCImpl.provideRetrofitProvider.get());
          
          case 13: // com.sysazo.local.infra.net.api.AddressApi 
          return (T) ApiModule_ProvideAddressFactory.provideAddress((Retrofit) singletonCImpl.provideRetrofitProvider.get());
          
          case 14: // com.sysazo.local.mediaplayer.MediaPlayerController 
          {
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            dagger.internal.Preconditions.checkNotNullFromProvides(context);
            return (T) new MediaPlayerController(context);
          }
          
          // Reached only for an id outside 0 to 14. The AssertionError reports the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
  
  /**
   * Retained-activity component. It owns one cached ActivityRetainedLifecycle and creates activity
   * builders and, through ActivityCImpl, the view model builders tied to it.
   */
  public static final class ActivityRetainedCImpl extends SpeedometerApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;
    
    private final ActivityRetainedCImpl activityRetainedCImpl = this;
    
    /**
     * Raw provider for the lifecycle. It is wrapped in DoubleCheck in initialize(), so every
     * getActivityRetainedLifecycle() call on this component returns the same object.
     */
    private dagger.internal.Provider provideActivityRetainedLifecycleProvider;
    
    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
      
      // Must run before any getActivityRetainedLifecycle() call, or the provider field would still
      // be null.
      initialize();
      
    }
    
    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck around id 0 creates the RetainedLifecycleImpl lazily on first request and then
      // keeps it for the life of this component.
      this.provideActivityRetainedLifecycleProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, 0));
    }
    
    /**
     * Each call returns a new ActivityCBuilder that shares this retained component. Activity
     * components built from it therefore share one retained lifecycle.
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }
    
    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The provider field is raw, so the result is cast. Case 0 must keep returning a dagger.hilt.android.ActivityRetainedLifecycle, or
      // this throws ClassCastException.
      return (dagger.hilt.android.ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
    }
    
    /**
     * Has only one binding, id 0. It keeps the same id-switch shape as the other components'
     * providers.
     */
    public static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
      private final SingletonCImpl singletonCImpl;
      
      private final ActivityRetainedCImpl activityRetainedCImpl;
      
      private final int id;
      
      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }
      
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          // Builds a new RetainedLifecycleImpl on each call. Sharing comes only from the
          // DoubleCheck wrapper in initialize().
          return (T) new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
          
          // Any id other than 0 is rejected with an AssertionError carrying that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
