/*
 * Immutable data holder pairing a symbol and id with a decimal price.
 */
package com.fennolia.tech.btctracker.model.track

import java.math.BigDecimal

data class KeyValueModel(
        val symbol: String,
        val id: Long,
        val price: BigDecimal
)
