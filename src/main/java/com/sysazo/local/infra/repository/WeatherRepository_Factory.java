/*
 * Creates WeatherRepository objects wrapping a WeatherApi that get() reads from the stored
 * provider; newInstance takes the api directly.
 */
package com.sysazo.local.infra.repository;

import com.sysazo.local.infra.net.api.WeatherApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WeatherRepository_Factory implements Factory<WeatherRepository> {
  private final Provider apiProvider;

  public WeatherRepository_Factory(Provider apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public WeatherRepository get() {
    // A provider that yields anything other than a WeatherApi fails at this cast with
    // ClassCastException.
    return new WeatherRepository((WeatherApi) apiProvider.get());
  }

  public static WeatherRepository_Factory create(Provider apiProvider) {
    return new WeatherRepository_Factory(apiProvider);
  }

  /** Proxies {@link WeatherRepository#WeatherRepository(WeatherApi)}. */
  public static WeatherRepository newInstance(WeatherApi api) {
    return new WeatherRepository(api);
  }
}
