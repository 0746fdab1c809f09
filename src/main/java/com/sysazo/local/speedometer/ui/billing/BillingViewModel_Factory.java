/*
 * Builds BillingViewModel instances from four dependency providers. The constructor or create
 * stores the providers. Each get call pulls one value from every provider, casts it to its use
 * case or handler type, and passes all four to newInstance, which calls the view model
 * constructor.
 */
package com.sysazo.local.speedometer.ui.billing;

import com.sysazo.local.infra.net.AppUrlsHandler;
import com.sysazo.local.usecase.AccountUseCase;
import com.sysazo.local.usecase.BillingUseCase;
import com.sysazo.local.usecase.LogUseCase;


public final class BillingViewModel_Factory implements dagger.internal.Provider {
  /**
   * Raw Provider with no type argument, so the value it yields is type-checked only by the cast in
   * get.
   */
  private final dagger.internal.Provider billingUseCaseProvider;

  private final dagger.internal.Provider accountUseCaseProvider;

  private final dagger.internal.Provider logUseCaseProvider;

  private final dagger.internal.Provider appUrlsHandlerProvider;

  public BillingViewModel_Factory(dagger.internal.Provider billingUseCaseProvider,
      dagger.internal.Provider accountUseCaseProvider, dagger.internal.Provider logUseCaseProvider,
      dagger.internal.Provider appUrlsHandlerProvider) {
    this.billingUseCaseProvider = billingUseCaseProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.logUseCaseProvider = logUseCaseProvider;
    this.appUrlsHandlerProvider = appUrlsHandlerProvider;
  }

  @Override
  public BillingViewModel get() {
    // Java evaluates arguments left to right, so the billing provider is queried first. A provider
    // that yields the wrong type fails here with ClassCastException.
    return newInstance((BillingUseCase) billingUseCaseProvider.get(), (AccountUseCase) accountUseCaseProvider.get(), (LogUseCase) logUseCaseProvider.get(), (AppUrlsHandler) appUrlsHandlerProvider.get());
  }

  /**
   * Returns a fresh factory on every call; nothing is cached between calls.
   */
  public static BillingViewModel_Factory create(
      dagger.internal.Provider billingUseCaseProvider,
      dagger.internal.Provider accountUseCaseProvider, dagger.internal.Provider logUseCaseProvider,
      dagger.internal.Provider appUrlsHandlerProvider) {
    return new BillingViewModel_Factory(billingUseCaseProvider, accountUseCaseProvider, logUseCaseProvider, appUrlsHandlerProvider);
  }

  public static BillingViewModel newInstance(BillingUseCase billingUseCase,
      AccountUseCase accountUseCase, LogUseCase logUseCase,
      AppUrlsHandler appUrlsHandler) {
    return new BillingViewModel(billingUseCase, accountUseCase, logUseCase, appUrlsHandler);
  }
}
