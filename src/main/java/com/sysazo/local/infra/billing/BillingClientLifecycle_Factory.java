/*
 * Supplies BillingClientLifecycle objects to Dagger. get() pulls a Context from the provider and
 * hands it to newInstance, which builds the object.
 */
package com.sysazo.local.infra.billing;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BillingClientLifecycle_Factory implements Factory<BillingClientLifecycle> {
  private final Provider<Context> contextProvider;

  public BillingClientLifecycle_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BillingClientLifecycle get() {
    // Each call asks the provider again and builds a new instance, so no instance is shared.
    return newInstance(contextProvider.get());
  }

  public static BillingClientLifecycle_Factory create(Provider<Context> contextProvider) {
    return new BillingClientLifecycle_Factory(contextProvider);
  }

  public static BillingClientLifecycle newInstance(Context context) {
    return new BillingClientLifecycle(context);
  }
}
