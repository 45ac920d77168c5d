/*
 * Carries a subscription id and its purchase token, both reassignable strings.
 */
package com.fennolia.tech.btctracker.model

data class PaymenData(
    var subscriptionId: String,
    var purchaseToken: String)
