package com.fennolia.tech.btctracker.model.socketDataModel

import java.math.BigDecimal

/**
 * Coin data object to receive from socket
 *
 */
data class CoinDataSocketResponse(
        var symbol:String,
        var binancePrice:BigDecimal?,
        var ftxPrice:BigDecimal?,
        var gateIoPrice:BigDecimal?
)
