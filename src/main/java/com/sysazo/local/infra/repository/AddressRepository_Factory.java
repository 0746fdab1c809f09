package com.sysazo.local.infra.repository;

import com.sysazo.local.infra.net.api.AddressApi;

import inject.InstanceProvider;

public final class AddressRepository_Factory implements InstanceProvider {
  private final InstanceProvider apiProvider;

  public AddressRepository_Factory(InstanceProvider apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * Each call asks the provider for an AddressApi and builds a new repository around it. This
   * factory shares nothing between calls.
   */
  @Override
  public AddressRepository get() {
    return new AddressRepository((AddressApi) apiProvider.get());
  }

  public static AddressRepository_Factory create(InstanceProvider apiProvider) {
    return new AddressRepository_Factory(apiProvider);
  }

  /** Proxies {@link AddressRepository#AddressRepository(AddressApi)}. */
  public static AddressRepository newInstance(AddressApi api) {
    return new AddressRepository(api);
  }
}
