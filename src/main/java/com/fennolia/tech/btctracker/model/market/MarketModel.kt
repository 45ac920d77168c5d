package com.fennolia.tech.btctracker.model.market

/**
 * object holding a list of market info
 *
 */
data class MarketModel(
        val marketList:List<MarketDetail>
)
