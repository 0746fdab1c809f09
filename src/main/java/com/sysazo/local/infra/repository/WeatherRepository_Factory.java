package com.sysazo.local.infra.repository;

import com.sysazo.local.infra.net.api.WeatherApi;

import inject.InstanceProvider;

public final class WeatherRepository_Factory implements InstanceProvider {
  private final InstanceProvider apiProvider;

  public WeatherRepository_Factory(InstanceProvider apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public WeatherRepository get() {
    return new WeatherRepository((WeatherApi) apiProvider.get());
  }

  /**
   * Same effect as the constructor. The provider is stored unchecked and is not called until get()
   * asks it for a WeatherApi.
   */
  public static WeatherRepository_Factory create(InstanceProvider apiProvider) {
    return new WeatherRepository_Factory(apiProvider);
  }

  /** Proxies {@link WeatherRepository#WeatherRepository(WeatherApi)}. */
  public static WeatherRepository newInstance(WeatherApi api) {
    return new WeatherRepository(api);
  }
}
