/*
 * Builds OpinionViewModel instances for Dagger from three providers. Each get pulls one value from
 * each provider, casts it, and passes the three to newInstance, which calls the constructor, so
 * every get yields a new view model. Provider order in the constructor and in create matches the
 * argument order of newInstance.
 */
package com.sysazo.local.speedometer.ui.screen.opinion;

import com.sysazo.local.usecase.AccountUseCase;
import com.sysazo.local.usecase.ApplicationSettingUseCase;
import com.sysazo.local.usecase.OpinionUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OpinionViewModel_Factory implements Factory<OpinionViewModel> {
  private final Provider opinionUseCaseProvider;

  private final Provider accountUseCaseProvider;

  private final Provider applicationSettingUseCaseProvider;

  public OpinionViewModel_Factory(Provider opinionUseCaseProvider,
      Provider accountUseCaseProvider,
      Provider applicationSettingUseCaseProvider) {
    this.opinionUseCaseProvider = opinionUseCaseProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.applicationSettingUseCaseProvider = applicationSettingUseCaseProvider;
  }

  /**
   * The raw providers are checked only by these casts, so a wrongly wired one fails here with a
   * ClassCastException; the providers are asked left to right.
   */
  @Override
  public OpinionViewModel get() {
    return newInstance((OpinionUseCase) opinionUseCaseProvider.get(), (AccountUseCase) accountUseCaseProvider.get(), (ApplicationSettingUseCase) applicationSettingUseCaseProvider.get());
  }

  public static OpinionViewModel_Factory create(
      Provider opinionUseCaseProvider,
      Provider accountUseCaseProvider,
      Provider applicationSettingUseCaseProvider) {
    return new OpinionViewModel_Factory(opinionUseCaseProvider, accountUseCaseProvider, applicationSettingUseCaseProvider);
  }

  /**
   * Builds the view model directly from ready dependencies, skipping the providers.
   */
  public static OpinionViewModel newInstance(OpinionUseCase opinionUseCase,
      AccountUseCase accountUseCase, ApplicationSettingUseCase applicationSettingUseCase) {
    return new OpinionViewModel(opinionUseCase, accountUseCase, applicationSettingUseCase);
  }
}
