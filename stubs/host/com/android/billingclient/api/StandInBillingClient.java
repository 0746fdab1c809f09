package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A stand-in for the Google Play Billing service (the client of Play Billing 7.1.1), which needs the
 * Play Store app and is not available on the host; {@link ShadowBillingClientBuilder} builds it for
 * the app. It answers unpaid: it connects, knows the subscriptions it is asked about, holds no
 * purchases, and ends every purchase flow the way the store ends one the user doesn't complete:
 * USER_CANCELED through the app's own PurchasesUpdatedListener. A restore (purchase query) finds no
 * purchases; an acknowledgement or consumption finds no purchase. What the app doesn't use is not
 * supported here. Answers reach the app on the main thread, after the call, as the store's do.
 */
public class StandInBillingClient extends BillingClient {

    /** The app's listener, told how each purchase flow ended. */
    protected final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int connectionState = ConnectionState.DISCONNECTED;

    public StandInBillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    protected static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage("").build();
    }

    /** Runs an answer on the main thread, after the call that asked for it has returned. */
    protected void answer(Runnable answer) {
        mainHandler.post(answer);
    }

    @Override
    public int getConnectionState() {
        return connectionState;
    }

    @Override
    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        connectionState = ConnectionState.CONNECTED;
        answer(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    @Override
    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            try {
                details.add(new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"" + params.getSkuType() + "\"}"));
            } catch (org.json.JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
        answer(() -> detailsListener.onSkuDetailsResponse(result(BillingResponseCode.OK), details));
    }

    /** The flow starts, and the user leaves it without paying. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        answer(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        answer(() -> purchasesListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), Collections.emptyList()));
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener purchasesListener) {
        answer(() -> purchasesListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), Collections.emptyList()));
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener historyListener) {
        answer(() -> historyListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), Collections.emptyList()));
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
        answer(() -> historyListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), Collections.emptyList()));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        answer(() -> ackListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED)));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        answer(() -> consumeListener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED), params.getPurchaseToken()));
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        answer(() -> detailsListener.onProductDetailsResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), Collections.emptyList()));
    }

    @Override
    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener configListener) {
        answer(() -> configListener.onBillingConfigResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null));
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener messageListener) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener availabilityListener) {
        answer(() -> availabilityListener.onAlternativeBillingOnlyAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED)));
    }

    @Override
    public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener detailsListener) {
        answer(() -> detailsListener.onAlternativeBillingOnlyTokenResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null));
    }

    @Override
    public BillingResult showAlternativeBillingOnlyInformationDialog(Activity activity,
                                                                      AlternativeBillingOnlyInformationDialogListener dialogListener) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener availabilityListener) {
        answer(() -> availabilityListener.onExternalOfferAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED)));
    }

    @Override
    public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener detailsListener) {
        answer(() -> detailsListener.onExternalOfferReportingDetailsResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null));
    }

    @Override
    public BillingResult showExternalOfferInformationDialog(Activity activity, ExternalOfferInformationDialogListener dialogListener) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }
}
