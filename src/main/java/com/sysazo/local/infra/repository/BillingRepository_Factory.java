/*
 * Builds BillingRepository objects from a BillingApi supplied by a provider, constructing a new
 * repository on each get() call.
 */
package com.sysazo.local.infra.repository;

import com.sysazo.local.infra.net.api.BillingApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BillingRepository_Factory implements Factory<BillingRepository> {
  /**
   * A raw Provider: the only type check on what it returns is the BillingApi cast in get().
   */
  private final Provider billingApiProvider;

  public BillingRepository_Factory(Provider billingApiProvider) {
    this.billingApiProvider = billingApiProvider;
  }

  @Override
  public BillingRepository get() {
    return new BillingRepository((BillingApi) billingApiProvider.get());
  }

  public static BillingRepository_Factory create(Provider billingApiProvider) {
    return new BillingRepository_Factory(billingApiProvider);
  }

  /** Proxies {@link BillingRepository#BillingRepository(BillingApi)}. */
  public static BillingRepository newInstance(BillingApi api) {
    return new BillingRepository(api);
  }
}
