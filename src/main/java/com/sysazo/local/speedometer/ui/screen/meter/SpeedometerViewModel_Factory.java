/*
 * Builds SpeedometerViewModel instances for Dagger. The twelve providers handed to create or the
 * constructor are held unchanged. Each get call pulls one value from every provider, casts it to
 * its dependency type, and passes all twelve to newInstance, which calls the view model
 * constructor. Nothing is cached, so every get returns a new view model. The provider order in the
 * constructor and in create matches the argument order of newInstance one to one, so a change to
 * SpeedometerViewModel's constructor has to be mirrored in all three.
 */
package com.sysazo.local.speedometer.ui.screen.meter;

import com.sysazo.local.components.ComponentsController;
import com.sysazo.local.infra.net.AppUrlsHandler;
import com.sysazo.local.infra.pref.DebugPref;
import com.sysazo.local.mediaplayer.MediaPlayerController;
import com.sysazo.local.usecase.AccountUseCase;
import com.sysazo.local.usecase.AddressUseCase;
import com.sysazo.local.usecase.ApplicationSettingUseCase;
import com.sysazo.local.usecase.LogUseCase;
import com.sysazo.local.usecase.MapSettingUseCase;
import com.sysazo.local.usecase.NaviSettingUseCase;
import com.sysazo.local.usecase.SpeedometerUseCase;
import com.sysazo.local.vibrator.VibratorController;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SpeedometerViewModel_Factory implements Factory<SpeedometerViewModel> {
  /**
   * Each of the twelve fields is a raw Provider with no type argument, so the type it yields is
   * checked only by the cast in get. A provider wired to the wrong object fails there with a
   * ClassCastException, not when the factory is built.
   */
  private final Provider speedometerUseCaseProvider;

  private final Provider mapSettingUseCaseProvider;

  private final Provider applicationSettingUseCaseProvider;

  private final Provider naviSettingUseCaseProvider;

  private final Provider logUseCaseProvider;

  private final Provider accountUseCaseProvider;

  private final Provider addressUseCaseProvider;

  private final Provider appUrlsHandlerProvider;

  private final Provider debugPrefProvider;

  private final Provider componentsControllerProvider;

  private final Provider mediaPlayerControllerProvider;

  private final Provider vibratorControllerProvider;

  /**
   * Stores the providers exactly as given, with no null check, so a null provider shows up only as
   * a NullPointerException the first time get runs. Parameters are matched to fields by position
   * and all share the Provider type, so swapping two at a call site compiles but feeds the wrong
   * dependency.
   */
  public SpeedometerViewModel_Factory(Provider speedometerUseCaseProvider,
      Provider mapSettingUseCaseProvider,
      Provider applicationSettingUseCaseProvider,
      Provider naviSettingUseCaseProvider,
      Provider logUseCaseProvider, Provider accountUseCaseProvider,
      Provider addressUseCaseProvider,
      Provider appUrlsHandlerProvider, Provider debugPrefProvider,
      Provider componentsControllerProvider,
      Provider mediaPlayerControllerProvider,
      Provider vibratorControllerProvider) {
    this.speedometerUseCaseProvider = speedometerUseCaseProvider;
    this.mapSettingUseCaseProvider = mapSettingUseCaseProvider;
    this.applicationSettingUseCaseProvider = applicationSettingUseCaseProvider;
    this.naviSettingUseCaseProvider = naviSettingUseCaseProvider;
    this.logUseCaseProvider = logUseCaseProvider;
    this.accountUseCaseProvider = accountUseCaseProvider;
    this.addressUseCaseProvider = addressUseCaseProvider;
    this.appUrlsHandlerProvider = appUrlsHandlerProvider;
    this.debugPrefProvider = debugPrefProvider;
    this.componentsControllerProvider = componentsControllerProvider;
    this.mediaPlayerControllerProvider = mediaPlayerControllerProvider;
    this.vibratorControllerProvider = vibratorControllerProvider;
  }

  /**
   * Java evaluates the twelve arguments left to right, so the providers are asked in field order,
   * one get each. If one throws, the later ones are not asked and no view model is built.
   */
  @Override
  public SpeedometerViewModel get() {
    return newInstance((SpeedometerUseCase) speedometerUseCaseProvider.get(), (MapSettingUseCase) mapSettingUseCaseProvider.get(), (ApplicationSettingUseCase) applicationSettingUseCaseProvider.get(), (NaviSettingUseCase) naviSettingUseCaseProvider.get(), (LogUseCase) logUseCaseProvider.get(), (AccountUseCase) accountUseCaseProvider.get(), (AddressUseCase) addressUseCaseProvider.get(), (AppUrlsHandler) appUrlsHandlerProvider.get(), (DebugPref) debugPrefProvider.get(), (ComponentsController) componentsControllerProvider.get(), (MediaPlayerController) mediaPlayerControllerProvider.get(), (VibratorController) vibratorControllerProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor and takes the providers in the same
   * order; it adds no caching or checks.
   */
  public static SpeedometerViewModel_Factory create(
      Provider speedometerUseCaseProvider,
      Provider mapSettingUseCaseProvider,
      Provider applicationSettingUseCaseProvider,
      Provider naviSettingUseCaseProvider,
      Provider logUseCaseProvider, Provider accountUseCaseProvider,
      Provider addressUseCaseProvider,
      Provider appUrlsHandlerProvider, Provider debugPrefProvider,
      Provider componentsControllerProvider,
      Provider mediaPlayerControllerProvider,
      Provider vibratorControllerProvider) {
    return new SpeedometerViewModel_Factory(speedometerUseCaseProvider, mapSettingUseCaseProvider, applicationSettingUseCaseProvider, naviSettingUseCaseProvider, logUseCaseProvider, accountUseCaseProvider, addressUseCaseProvider, appUrlsHandlerProvider, debugPrefProvider, componentsControllerProvider, mediaPlayerControllerProvider, vibratorControllerProvider);
  }

  /**
   * Builds the view model straight from ready dependencies, skipping the providers, with the
   * arguments passed in SpeedometerViewModel's constructor order.
   */
  public static SpeedometerViewModel newInstance(SpeedometerUseCase speedometerUseCase,
      MapSettingUseCase mapSettingUseCase, ApplicationSettingUseCase applicationSettingUseCase,
      NaviSettingUseCase naviSettingUseCase, LogUseCase logUseCase, AccountUseCase accountUseCase,
      AddressUseCase addressUseCase, AppUrlsHandler appUrlsHandler, DebugPref debugPref,
      ComponentsController componentsController, MediaPlayerController mediaPlayerController,
      VibratorController vibratorController) {
    return new SpeedometerViewModel(speedometerUseCase, mapSettingUseCase, applicationSettingUseCase, naviSettingUseCase, logUseCase, accountUseCase, addressUseCase, appUrlsHandler, debugPref, componentsController, mediaPlayerController, vibratorController);
  }
}
