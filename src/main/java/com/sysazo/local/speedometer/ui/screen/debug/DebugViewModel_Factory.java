/*
 * Builds DebugViewModel instances from four providers: the debug preference, the application
 * setting preference, the components controller and the vibrator controller. Each get draws one
 * value from every provider, casts it, and passes all four to newInstance, which calls the view
 * model constructor. create wraps the providers in a new factory.
 */
package com.sysazo.local.speedometer.ui.screen.debug;

import com.sysazo.local.components.ComponentsController;
import com.sysazo.local.infra.pref.ApplicationSettingPref;
import com.sysazo.local.infra.pref.DebugPref;
import com.sysazo.local.vibrator.VibratorController;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DebugViewModel_Factory implements Factory<DebugViewModel> {
  private final Provider debugPrefProvider;

  /**
   * Supplies the ApplicationSettingPref that the view model receives as appPref.
   */
  private final Provider appPrefProvider;

  private final Provider componentsControllerProvider;

  private final Provider vibratorControllerProvider;

  public DebugViewModel_Factory(Provider debugPrefProvider,
      Provider appPrefProvider,
      Provider componentsControllerProvider,
      Provider vibratorControllerProvider) {
    this.debugPrefProvider = debugPrefProvider;
    this.appPrefProvider = appPrefProvider;
    this.componentsControllerProvider = componentsControllerProvider;
    this.vibratorControllerProvider = vibratorControllerProvider;
  }

  @Override
  public DebugViewModel get() {
    // Arguments are evaluated left to right, so the debug preference provider is queried first. A
    // provider that yields another type throws ClassCastException.
    return newInstance((DebugPref) debugPrefProvider.get(), (ApplicationSettingPref) appPrefProvider.get(), (ComponentsController) componentsControllerProvider.get(), (VibratorController) vibratorControllerProvider.get());
  }

  public static DebugViewModel_Factory create(Provider debugPrefProvider,
      Provider appPrefProvider,
      Provider componentsControllerProvider,
      Provider vibratorControllerProvider) {
    return new DebugViewModel_Factory(debugPrefProvider, appPrefProvider, componentsControllerProvider, vibratorControllerProvider);
  }

  /**
   * Needs no providers; the caller passes the four dependencies itself.
   */
  public static DebugViewModel newInstance(DebugPref debugPref,
      ApplicationSettingPref appPref, ComponentsController componentsController,
      VibratorController vibratorController) {
    return new DebugViewModel(debugPref, appPref, componentsController, vibratorController);
  }
}
