/*
 * Describes an item by id, name, price and subType; only price is reassignable.
 */
package com.fennolia.tech.btctracker.model

data class SkuDet(
    val id: String,
    val name: String,
    var price: String,
    val subType: String
    )
