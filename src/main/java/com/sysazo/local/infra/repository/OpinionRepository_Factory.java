/*
 * Builds OpinionRepository objects from an OpinionApi supplied by a provider, one new repository
 * for each get() call.
 */
package com.sysazo.local.infra.repository;

import com.sysazo.local.infra.net.api.OpinionApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OpinionRepository_Factory implements Factory<OpinionRepository> {
  private final Provider apiProvider;

  public OpinionRepository_Factory(Provider apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public OpinionRepository get() {
    return new OpinionRepository((OpinionApi) apiProvider.get());
  }

  /**
   * Equivalent to the constructor: the provider is stored, not read, so nothing is fetched until
   * get().
   */
  public static OpinionRepository_Factory create(Provider apiProvider) {
    return new OpinionRepository_Factory(apiProvider);
  }

  /** Proxies {@link OpinionRepository#OpinionRepository(OpinionApi)}. */
  public static OpinionRepository newInstance(OpinionApi api) {
    return new OpinionRepository(api);
  }
}
