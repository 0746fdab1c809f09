package com.sysazo.local.infra.repository;

import com.sysazo.local.infra.net.api.OpinionApi;

import inject.InstanceProvider;

public final class OpinionRepository_Factory implements InstanceProvider {
  private final InstanceProvider apiProvider;

  public OpinionRepository_Factory(InstanceProvider apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * A null provider passed to the constructor or to create is only noticed here, as a
   * NullPointerException on the first call.
   */
  @Override
  public OpinionRepository get() {
    return new OpinionRepository((OpinionApi) apiProvider.get());
  }

  public static OpinionRepository_Factory create(InstanceProvider apiProvider) {
    return new OpinionRepository_Factory(apiProvider);
  }

  /** Proxies {@link OpinionRepository#OpinionRepository(OpinionApi)}. */
  public static OpinionRepository newInstance(OpinionApi api) {
    return new OpinionRepository(api);
  }
}
