package com.sysazo.local.speedometer.ui.screen.opinion;

import com.sysazo.local.usecase.AccountUseCase;
import com.sysazo.local.usecase.ApplicationSettingUseCase;
import com.sysazo.local.usecase.OpinionUseCase;

import ob.a_2;

/**
 * Builds an OpinionViewModel from three providers and resolves nothing until get() runs.
 */
public final class OpinionViewModel_Factory implements a_2 {
  private final a_2 opinionUseCaseProvider;

  private final a_2 accountUseCaseProvider;

  private final a_2 applicationSettingUseCaseProvider;

  /**
   * Parameter order matches the OpinionViewModel constructor and is repeated in create and
   * newInstance.
   */
  public OpinionViewModel_Factory(a_2 opinionUseCaseProvider,
      a_2 accountUseCaseProvider,
      a_2 applicationSettingUseCaseProvider) {
    this.opinionUseCaseProvider = opinionUseCaseProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.applicationSettingUseCaseProvider = applicationSettingUseCaseProvider;
  }

  @Override
  public OpinionViewModel get() {
    // Each call yields a new view model. A mismatched provider fails here with a
    // ClassCastException.
    return newInstance((OpinionUseCase) opinionUseCaseProvider.get(), (AccountUseCase) accountUseCaseProvider.get(), (ApplicationSettingUseCase) applicationSettingUseCaseProvider.get());
  }

  public static OpinionViewModel_Factory create(
      a_2 opinionUseCaseProvider,
      a_2 accountUseCaseProvider,
      a_2 applicationSettingUseCaseProvider) {
    return new OpinionViewModel_Factory(opinionUseCaseProvider, accountUseCaseProvider, applicationSettingUseCaseProvider);
  }

  public static OpinionViewModel newInstance(OpinionUseCase opinionUseCase,
      AccountUseCase accountUseCase, ApplicationSettingUseCase applicationSettingUseCase) {
    return new OpinionViewModel(opinionUseCase, accountUseCase, applicationSettingUseCase);
  }
}
