/*
 * Tracks whether the user owns one Play subscription product, and runs its purchase. Both public
 * entry points go through connect, which starts the BillingClient only when it is not ready. Next
 * comes queryPremium, which fetches the product details and refreshes the shared priceslist as a
 * side effect. An owned purchase is recognised by isPremium and acknowledged wherever it shows up,
 * either in the purchase listener or in the queryPurchasesAsync answer. Every result goes through
 * answer, which posts it to the activity's UI thread. The callback of a running purchase is kept
 * in onPurchase, which purchasePremium sets before it connects.
 */
package com.example.sweetcam.billing

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

/**
 * The premium subscription over Google Play Billing: whether it is owned, its weekly price, and
 * its purchase. Answers reach the callbacks on the UI thread.
 */
class BillingClassAlpha(private val activity: Activity) {

    /**
     * priceslist is static, so it is shared by every instance. Each successful details query
     * clears it and then adds one formatted price.
     */
    companion object {
        const val PREMIUM_ID = "premium_weekly"

        /** Formatted prices of the premium plan once Play has answered; index 0 is the weekly one. */
        @JvmField
        val priceslist = ArrayList<String>()
    }

    /**
     * Callback of the latest purchasePremium call; a later call replaces it. It is read by the
     * purchase listener and by a failed connection. While it is null, answer posts a call that
     * does nothing.
     */
    private var onPurchase: ((Boolean) -> Unit)? = null

    /**
     * The purchases list can be null, for example when the user cancels, and orEmpty covers that
     * case. The answer is true only when the code is OK and at least one PURCHASED premium
     * purchase is present, so a cancelled or pending purchase answers false.
     */
    private val client: BillingClient = BillingClient.newBuilder(activity)
        .setListener { result, purchases ->
            val bought = purchases.orEmpty().filter { isPremium(it) }
            bought.forEach { acknowledge(it) }
            answer(onPurchase, result.responseCode == BillingResponseCode.OK && bought.isNotEmpty())
        }
        .enablePendingPurchases()
        .build()

    /** Answers whether the subscription is owned; if Play can't be asked, no answer comes. */
    fun initalizeBilling(onResult: (Boolean) -> Unit) {
        connect {
            // This call is made only to refresh priceslist. Its details are ignored, and it runs
            // alongside the purchases query below.
            queryPremium { }
            val params = QueryPurchasesParams.newBuilder().setProductType(ProductType.SUBS).build()
            // Only an OK answer calls onResult. Any other response code leaves it uncalled.
            client.queryPurchasesAsync(params) { result, purchases ->
                if (result.responseCode == BillingResponseCode.OK) {
                    val owned = purchases.filter { isPremium(it) }
                    owned.forEach { acknowledge(it) }
                    answer(onResult, owned.isNotEmpty())
                }
            }
        }
    }

    /** Runs Play's purchase flow; answers true once the subscription is bought, else false. */
    fun purchasePremium(onResult: (Boolean) -> Unit) {
        // The callback is stored before connecting so that a failed setup in connect, and later
        // the purchase listener, can answer it.
        onPurchase = onResult
        connect {
            queryPremium { details ->
                val offer = details?.subscriptionOfferDetails?.firstOrNull()
                // Either a missing product or a product with no subscription offer answers false,
                // and no flow is launched.
                if (details == null || offer == null) {
                    answer(onResult, false)
                } else {
                    val product = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(details).setOfferToken(offer.offerToken).build()
                    val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(product)).build()
                    // When the launch succeeds, the outcome arrives later through the listener at
                    // the client builder. Only a launch that fails straight away answers false
                    // here.
                    activity.runOnUiThread {
                        if (client.launchBillingFlow(activity, params).responseCode != BillingResponseCode.OK) {
                            answer(onResult, false)
                        }
                    }
                }
            }
        }
    }

    private fun connect(ready: () -> Unit) {
        // The client is already connected, so the step runs at once and no new connection is
        // started.
        if (client.isReady) {
            ready()
            return
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // A failed setup is reported to onPurchase, not to the caller of connect. So
                // initalizeBilling gets no answer in that case, while any stored purchase callback
                // gets false.
                if (billingResult.responseCode == BillingResponseCode.OK) ready()
                else answer(onPurchase, false)
            }

            // Nothing is done on disconnection; connect checks isReady again on each call.
            override fun onBillingServiceDisconnected() {}
        })
    }

    /** Looks the subscription up and keeps its recurring (last phase) price in priceslist. */
    private fun queryPremium(then: (ProductDetails?) -> Unit) {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(PREMIUM_ID).setProductType(ProductType.SUBS).build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        // The response code is ignored, and an empty list gives null details.
        client.queryProductDetailsAsync(params) { _, list ->
            val details = list.firstOrNull()
            // The last pricing phase is taken as the recurring price. For phases [free trial,
            // weekly], the weekly price is stored. If any link of the chain is null, priceslist is
            // left as it was.
            details?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.let {
                priceslist.clear()
                priceslist.add(it.formattedPrice)
            }
            then(details)
        }
    }

    /**
     * Pending purchases are not counted; only the PURCHASED state with PREMIUM_ID among its
     * products qualifies.
     */
    private fun isPremium(purchase: Purchase) =
        purchase.purchaseState == Purchase.PurchaseState.PURCHASED && PREMIUM_ID in purchase.products

    // Play refunds a subscription that is not acknowledged within three days
    private fun acknowledge(purchase: Purchase) {
        // The purchase is acknowledged only if it is not yet acknowledged, and the acknowledge
        // result is ignored.
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            client.acknowledgePurchase(params) { }
        }
    }

    private fun answer(callback: ((Boolean) -> Unit)?, paid: Boolean) {
        // The callback is posted even when it is null; in that case the posted block does nothing.
        activity.runOnUiThread { callback?.invoke(paid) }
    }
}
