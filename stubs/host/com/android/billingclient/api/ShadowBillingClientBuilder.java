package com.android.billingclient.api;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.annotation.internal.DoNotInstrument;

import java.util.function.Function;

/**
 * A Robolectric shadow of Play Billing's BillingClient.Builder (7.1.1) that builds the billing
 * stand-in, {@link StandInBillingClient}, in place of the library's client, which needs the Play
 * Store app and is not available on the host. (The library's client class itself can't be shadowed:
 * Robolectric fails to instrument its bytecode.) The stand-in answers unpaid; only a test may put a
 * paying store of its own in {@link #store}, which is reset after each test.
 */
@DoNotInstrument
@Implements(value = BillingClient.Builder.class, isInAndroidSdk = false)
public class ShadowBillingClientBuilder {

    /** Builds the store's client for the app's listener: the unpaid stand-in. */
    public static Function<PurchasesUpdatedListener, BillingClient> store = StandInBillingClient::new;

    @RealObject
    private BillingClient.Builder realBuilder;

    /** The app's listener, told how each purchase flow ended. */
    private PurchasesUpdatedListener listener;

    @Implementation
    protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return realBuilder;
    }

    @Implementation
    protected BillingClient build() {
        return store.apply(listener);
    }

    @Resetter
    public static void reset() {
        store = StandInBillingClient::new;
    }
}
