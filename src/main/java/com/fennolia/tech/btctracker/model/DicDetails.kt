/*
 * One entry with an id, a name, a favorite flag and price strings.
 */
package com.fennolia.tech.btctracker.model

data class DicDetails(
    val id: Long,
    var name: String,
    var userFav: Boolean,
    var lastPrice: String,
    var priceChangePercent: String,
)
