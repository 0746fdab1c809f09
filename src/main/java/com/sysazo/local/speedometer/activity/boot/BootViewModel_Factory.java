/*
 * Creates BootViewModel instances from four dependency providers. The constructor only stores the
 * providers. Each get() asks every provider for a value and passes the results, cast to their
 * concrete types, to newInstance, which calls the BootViewModel constructor. create is the static
 * way to build the factory, and newInstance lets callers supply the dependencies directly without
 * providers.
 */
package com.sysazo.local.speedometer.activity.boot;

import com.sysazo.local.ads.AppOpenAdManager;
import com.sysazo.local.infra.net.AppUrlsHandler;
import com.sysazo.local.usecase.AccountUseCase;
import com.sysazo.local.usecase.ApplicationSettingUseCase;


public final class BootViewModel_Factory implements dagger.internal.Provider {
    private final dagger.internal.Provider accountUseCaseProvider;
    private final dagger.internal.Provider applicationSettingUseCaseProvider;
    private final dagger.internal.Provider appUrlsHandlerProvider;
    private final dagger.internal.Provider appOpenAdManagerProvider;

    @Override
    public BootViewModel get() {
        // Arguments are evaluated left to right, so the account use case is fetched first and the
        // ad manager last. Every call builds a new BootViewModel, while whether the dependencies
        // are shared depends on the providers passed in.
        return newInstance((AccountUseCase) accountUseCaseProvider.get(), (ApplicationSettingUseCase) applicationSettingUseCaseProvider.get(), (AppUrlsHandler) appUrlsHandlerProvider.get(), (AppOpenAdManager) appOpenAdManagerProvider.get());
    }

    public BootViewModel_Factory(dagger.internal.Provider accountUseCaseProvider, dagger.internal.Provider applicationSettingUseCaseProvider, dagger.internal.Provider appUrlsHandlerProvider, dagger.internal.Provider appOpenAdManagerProvider) {
        this.accountUseCaseProvider = accountUseCaseProvider;
        this.applicationSettingUseCaseProvider = applicationSettingUseCaseProvider;
        this.appUrlsHandlerProvider = appUrlsHandlerProvider;
        this.appOpenAdManagerProvider = appOpenAdManagerProvider;
    }

    public static BootViewModel_Factory create(dagger.internal.Provider accountUseCaseProvider, dagger.internal.Provider applicationSettingUseCaseProvider, dagger.internal.Provider appUrlsHandlerProvider, dagger.internal.Provider appOpenAdManagerProvider) {
        return new BootViewModel_Factory(accountUseCaseProvider, applicationSettingUseCaseProvider, appUrlsHandlerProvider, appOpenAdManagerProvider);
    }

    public static BootViewModel newInstance(AccountUseCase accountUseCase, ApplicationSettingUseCase applicationSettingUseCase, AppUrlsHandler appUrlsHandler, AppOpenAdManager appOpenAdManager) {
        return new BootViewModel(accountUseCase, applicationSettingUseCase, appUrlsHandler, appOpenAdManager);
    }
}
