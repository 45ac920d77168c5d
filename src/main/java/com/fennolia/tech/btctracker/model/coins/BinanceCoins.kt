package com.fennolia.tech.btctracker.model.coins

import java.math.BigDecimal

/**
 * Binance coin object
 *
 */
data class BinanceCoins(
        var id:Long? = null,
        var symbol:String? = null,
        var priceChangePercent:String? = null,
        var lastPrice:BigDecimal? = null,
        var userFav:Boolean? = null
)
