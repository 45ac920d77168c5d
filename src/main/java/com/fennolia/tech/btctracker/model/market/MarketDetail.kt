package com.fennolia.tech.btctracker.model.market

/**
 * market entry with an id and a value
 *
 */
data class MarketDetail(
        val id:Long,
        val value:String)
