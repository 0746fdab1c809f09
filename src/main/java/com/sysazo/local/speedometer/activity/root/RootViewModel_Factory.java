/*
 * Builds RootViewModel instances from eight providers. create() and the constructor only store the
 * providers, and nothing is fetched until get(). get() asks seven of them for constructor
 * arguments and builds the view model through newInstance. It then sets the request header field
 * with the eighth provider, so that field is unset while the RootViewModel constructor runs. Each
 * get() asks every provider again and returns a new RootViewModel.
 */
package com.sysazo.local.speedometer.activity.root;

import com.sysazo.local.components.ComponentsController;
import com.sysazo.local.infra.net.RequestHeader;
import com.sysazo.local.infra.pref.DebugPref;
import com.sysazo.local.usecase.AccountUseCase;
import com.sysazo.local.usecase.ApplicationSettingUseCase;
import com.sysazo.local.usecase.LogUseCase;
import com.sysazo.local.usecase.NaviSettingUseCase;
import com.sysazo.local.usecase.WeatherUseCase;


public final class RootViewModel_Factory implements dagger.internal.Provider {
    /**
     * The providers are stored rather than their values; this class does not cache what they
     * return.
     */
    private final dagger.internal.Provider componentsControllerProvider;

    private final dagger.internal.Provider logUseCaseProvider;

    private final dagger.internal.Provider weatherUseCaseProvider;

    private final dagger.internal.Provider accountUseCaseProvider;

    private final dagger.internal.Provider applicationSettingUseCaseProvider;

    private final dagger.internal.Provider navigationSettingUseCaseProvider;

    private final dagger.internal.Provider debugPrefProvider;

    /**
     * Not a constructor argument; it is used only after construction, for field injection.
     */
    private final dagger.internal.Provider requestHeaderProvider;

    public RootViewModel_Factory(dagger.internal.Provider componentsControllerProvider,
                                 dagger.internal.Provider logUseCaseProvider,
                                 dagger.internal.Provider weatherUseCaseProvider,
                                 dagger.internal.Provider accountUseCaseProvider,
                                 dagger.internal.Provider applicationSettingUseCaseProvider,
                                 dagger.internal.Provider navigationSettingUseCaseProvider,
                                 dagger.internal.Provider debugPrefProvider,
                                 dagger.internal.Provider requestHeaderProvider) {
        this.componentsControllerProvider = componentsControllerProvider;
        this.logUseCaseProvider = logUseCaseProvider;
        this.weatherUseCaseProvider = weatherUseCaseProvider;
        this.accountUseCaseProvider = accountUseCaseProvider;
        this.applicationSettingUseCaseProvider = applicationSettingUseCaseProvider;
        this.navigationSettingUseCaseProvider = navigationSettingUseCaseProvider;
        this.debugPrefProvider = debugPrefProvider;
        this.requestHeaderProvider = requestHeaderProvider;
    }

    @Override
    public RootViewModel get() {
        // Arguments are fetched left to right in constructor parameter order, and a provider that
        // throws stops the build before any RootViewModel exists. The casts are unchecked, so a
        // provider wired to the wrong slot fails here with ClassCastException.
        RootViewModel instance = newInstance((ComponentsController) componentsControllerProvider.get(), (LogUseCase) logUseCaseProvider.get(), (WeatherUseCase) weatherUseCaseProvider.get(), (AccountUseCase) accountUseCaseProvider.get(), (ApplicationSettingUseCase) applicationSettingUseCaseProvider.get(), (NaviSettingUseCase) navigationSettingUseCaseProvider.get(), (DebugPref) debugPrefProvider.get());
        // Has to follow construction, because the instance must exist before its requestHeader can
        // be set.
        RootViewModel_MembersInjector.injectRequestHeader(instance, (RequestHeader) requestHeaderProvider.get());
        return instance;
    }

    /**
     * Uses the same provider order as the constructor. Swapping two providers would still compile
     * and would fail only at a cast in get().
     */
    public static RootViewModel_Factory create(
            dagger.internal.Provider componentsControllerProvider,
            dagger.internal.Provider logUseCaseProvider,
            dagger.internal.Provider weatherUseCaseProvider,
            dagger.internal.Provider accountUseCaseProvider,
            dagger.internal.Provider applicationSettingUseCaseProvider,
            dagger.internal.Provider navigationSettingUseCaseProvider,
            dagger.internal.Provider debugPrefProvider,
            dagger.internal.Provider requestHeaderProvider) {
        return new RootViewModel_Factory(componentsControllerProvider, logUseCaseProvider, weatherUseCaseProvider, accountUseCaseProvider, applicationSettingUseCaseProvider, navigationSettingUseCaseProvider, debugPrefProvider, requestHeaderProvider);
    }

    /**
     * Takes only the seven constructor dependencies. A caller using it directly must set the
     * request header itself, for example through
     * RootViewModel_MembersInjector.injectRequestHeader.
     */
    public static RootViewModel newInstance(ComponentsController componentsController,
                                            LogUseCase logUseCase, WeatherUseCase weatherUseCase,
                                            AccountUseCase accountUseCase,
                                            ApplicationSettingUseCase applicationSettingUseCase,
                                            NaviSettingUseCase navigationSettingUseCase,
                                            DebugPref debugPref) {
        return new RootViewModel(componentsController, logUseCase, weatherUseCase, accountUseCase, applicationSettingUseCase, navigationSettingUseCase, debugPref);
    }
}
