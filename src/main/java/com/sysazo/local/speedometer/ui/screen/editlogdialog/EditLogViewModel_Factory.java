/*
 * Builds EditLogViewModel instances from a single provider. get pulls the log use case, casts it,
 * and passes it to newInstance, which calls the view model constructor.
 */
package com.sysazo.local.speedometer.ui.screen.editlogdialog;

import com.sysazo.local.usecase.LogUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EditLogViewModel_Factory implements Factory<EditLogViewModel> {
  private final Provider logUseCaseProvider;

  public EditLogViewModel_Factory(Provider logUseCaseProvider) {
    this.logUseCaseProvider = logUseCaseProvider;
  }

  @Override
  public EditLogViewModel get() {
    // A provider that yields anything but a LogUseCase throws ClassCastException here.
    return newInstance((LogUseCase) logUseCaseProvider.get());
  }

  public static EditLogViewModel_Factory create(Provider logUseCaseProvider) {
    return new EditLogViewModel_Factory(logUseCaseProvider);
  }

  public static EditLogViewModel newInstance(LogUseCase logUseCase) {
    return new EditLogViewModel(logUseCase);
  }
}
