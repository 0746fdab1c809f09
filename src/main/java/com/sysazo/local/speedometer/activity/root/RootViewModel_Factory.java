package com.sysazo.local.speedometer.activity.root;

import com.sysazo.local.components.ComponentsController;
import com.sysazo.local.infra.net.RequestHeader;
import com.sysazo.local.infra.pref.DebugPref;
import com.sysazo.local.usecase.AccountUseCase;
import com.sysazo.local.usecase.ApplicationSettingUseCase;
import com.sysazo.local.usecase.LogUseCase;
import com.sysazo.local.usecase.NaviSettingUseCase;
import com.sysazo.local.usecase.WeatherUseCase;

import ob.a_2;

/**
 * Builds RootViewModel. Seven dependencies go through the constructor, and the request header is
 * assigned as a field afterwards.
 */
public final class RootViewModel_Factory implements a_2 {
    private final a_2 componentsControllerProvider;

    private final a_2 logUseCaseProvider;

    private final a_2 weatherUseCaseProvider;

    private final a_2 accountUseCaseProvider;

    private final a_2 applicationSettingUseCaseProvider;

    private final a_2 navigationSettingUseCaseProvider;

    private final a_2 debugPrefProvider;

    private final a_2 requestHeaderProvider;

    public RootViewModel_Factory(a_2 componentsControllerProvider,
                                 a_2 logUseCaseProvider,
                                 a_2 weatherUseCaseProvider,
                                 a_2 accountUseCaseProvider,
                                 a_2 applicationSettingUseCaseProvider,
                                 a_2 navigationSettingUseCaseProvider,
                                 a_2 debugPrefProvider,
                                 a_2 requestHeaderProvider) {
        this.componentsControllerProvider = componentsControllerProvider;
        this.logUseCaseProvider = logUseCaseProvider;
        this.weatherUseCaseProvider = weatherUseCaseProvider;
        this.accountUseCaseProvider = accountUseCaseProvider;
        this.applicationSettingUseCaseProvider = applicationSettingUseCaseProvider;
        this.navigationSettingUseCaseProvider = navigationSettingUseCaseProvider;
        this.debugPrefProvider = debugPrefProvider;
        this.requestHeaderProvider = requestHeaderProvider;
    }

    /**
     * Each call makes a new RootViewModel and queries every provider again. requestHeader is still
     * null while the RootViewModel constructor runs, so the constructor must not read it.
     */
    @Override
    public RootViewModel get() {
        // The arguments are positional and must match the RootViewModel constructor. For example,
        // navigationSettingUseCaseProvider feeds the NaviSettingUseCase parameter.
        RootViewModel instance = newInstance((ComponentsController) componentsControllerProvider.get(), (LogUseCase) logUseCaseProvider.get(), (WeatherUseCase) weatherUseCaseProvider.get(), (AccountUseCase) accountUseCaseProvider.get(), (ApplicationSettingUseCase) applicationSettingUseCaseProvider.get(), (NaviSettingUseCase) navigationSettingUseCaseProvider.get(), (DebugPref) debugPrefProvider.get());
        RootViewModel_MembersInjector.injectRequestHeader(instance, (RequestHeader) requestHeaderProvider.get());
        return instance;
    }

    /**
     * Swapping two provider arguments still compiles, but fails with a ClassCastException at the
     * first get().
     */
    public static RootViewModel_Factory create(
            a_2 componentsControllerProvider,
            a_2 logUseCaseProvider,
            a_2 weatherUseCaseProvider,
            a_2 accountUseCaseProvider,
            a_2 applicationSettingUseCaseProvider,
            a_2 navigationSettingUseCaseProvider,
            a_2 debugPrefProvider,
            a_2 requestHeaderProvider) {
        return new RootViewModel_Factory(componentsControllerProvider, logUseCaseProvider, weatherUseCaseProvider, accountUseCaseProvider, applicationSettingUseCaseProvider, navigationSettingUseCaseProvider, debugPrefProvider, requestHeaderProvider);
    }

    /**
     * This does not set requestHeader. Direct callers must set it themselves, for example with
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
