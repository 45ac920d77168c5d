/*
 * Stands in for the platform's BillingClient in tests and answers every call it supports
 * synchronously with an OK result. querySkuDetailsAsync builds a SkuDetails for each requested id
 * and keeps the list. launchBillingFlow then hands the listener given at construction an
 * unacknowledged purchase of the first product kept. A query must therefore come before a launch.
 * Acknowledging always succeeds, and the query, consume, price-change and history calls throw
 * UnsupportedOperationException.
 */
package com.fennolia.tech.btctracker

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

/**
 * For tests alone: Google Play answering that the user paid. It offers each product asked for and
 * reports a purchase of the one the user launches, not yet acknowledged.
 */
class PaidBilling(private val listener: PurchasesUpdatedListener) : BillingClient() {
    /**
     * lateinit, so calling launchBillingFlow before any query throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var products: List<SkuDetails>
    private fun ok() = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build()

    /**
     * Setup finishes inside this call, before startConnection returns.
     */
    override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(ok())

    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        // Each requested id becomes productId, title and description, with a fixed price and the
        // type taken from the params. Two ids give two details in the same order.
        products = params.skusList.map {
            SkuDetails("""{"productId":"$it","type":"${params.skuType}","price":"9,99 TL","title":"$it","description":"$it"}""")
        }
        // Each query replaces the kept list with the products of that query.
        listener.onSkuDetailsResponse(ok(), products)
    }

    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // The params are ignored, and an empty last query makes first() throw
        // NoSuchElementException.
        val sku = products.first().sku
        // The token is "token-" followed by the product id, and acknowledged is false so that the
        // app's acknowledge step runs.
        val purchase = Purchase("""{"productId":"$sku","purchaseToken":"token-$sku","purchaseState":1,"acknowledged":false}""", "")
        // The listener is called before launchBillingFlow returns, so the purchase is handled
        // inside the click that launched it.
        listener.onPurchasesUpdated(ok(), mutableListOf(purchase))
        return ok()
    }

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) =
        listener.onAcknowledgePurchaseResponse(ok())

    /**
     * Reports itself ready and connected and accepts every feature, so no setup path of the app
     * waits.
     */
    override fun isReady() = true
    override fun getConnectionState() = ConnectionState.CONNECTED
    override fun isFeatureSupported(feature: String) = ok()
    override fun queryPurchases(type: String) = throw UnsupportedOperationException()
    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) = throw UnsupportedOperationException()
    /**
     * Ending the connection does nothing, so a later call still gets an answer.
     */
    override fun endConnection() {}
    override fun launchPriceChangeConfirmationFlow(activity: Activity, params: PriceChangeFlowParams,
                                                   listener: PriceChangeConfirmationListener) = throw UnsupportedOperationException()
    override fun queryPurchaseHistoryAsync(type: String, listener: PurchaseHistoryResponseListener) = throw UnsupportedOperationException()
    override fun queryPurchasesAsync(type: String, listener: PurchasesResponseListener) = throw UnsupportedOperationException()
}
