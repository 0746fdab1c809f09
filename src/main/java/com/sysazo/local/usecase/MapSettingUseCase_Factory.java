/*
 * Supplies MapSettingUseCase instances to Dagger from two providers, one for MapSettingRepository
 * and one for ComponentsController. Each get() asks both providers for a value and hands the
 * results to the constructor through newInstance, repository first.
 */
package com.sysazo.local.usecase;

import com.sysazo.local.components.ComponentsController;
import com.sysazo.local.infra.repository.MapSettingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MapSettingUseCase_Factory implements Factory<MapSettingUseCase> {
  private final Provider<MapSettingRepository> repositoryProvider;

  private final Provider<ComponentsController> componentsControllerProvider;

  public MapSettingUseCase_Factory(Provider<MapSettingRepository> repositoryProvider,
      Provider<ComponentsController> componentsControllerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.componentsControllerProvider = componentsControllerProvider;
  }

  @Override
  public MapSettingUseCase get() {
    // Both values are fetched on every call, so each use case gets whatever the providers return
    // at that moment.
    return newInstance(repositoryProvider.get(), componentsControllerProvider.get());
  }

  public static MapSettingUseCase_Factory create(Provider<MapSettingRepository> repositoryProvider,
      Provider<ComponentsController> componentsControllerProvider) {
    return new MapSettingUseCase_Factory(repositoryProvider, componentsControllerProvider);
  }

  /**
   * Lets a caller that already holds the repository and controller build the use case without
   * providers.
   */
  public static MapSettingUseCase newInstance(MapSettingRepository repository,
      ComponentsController componentsController) {
    return new MapSettingUseCase(repository, componentsController);
  }
}
