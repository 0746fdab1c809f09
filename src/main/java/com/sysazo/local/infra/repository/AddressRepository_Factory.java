/*
 * Builds AddressRepository objects around an AddressApi drawn from a provider, one new repository
 * per get() call.
 */
package com.sysazo.local.infra.repository;

import com.sysazo.local.infra.net.api.AddressApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddressRepository_Factory implements Factory<AddressRepository> {
  private final Provider apiProvider;

  public AddressRepository_Factory(Provider apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AddressRepository get() {
    // The provider is consulted on every call, so whether repositories share an AddressApi depends
    // on what the provider returns.
    return new AddressRepository((AddressApi) apiProvider.get());
  }

  public static AddressRepository_Factory create(Provider apiProvider) {
    return new AddressRepository_Factory(apiProvider);
  }

  /** Proxies {@link AddressRepository#AddressRepository(AddressApi)}. */
  public static AddressRepository newInstance(AddressApi api) {
    return new AddressRepository(api);
  }
}
