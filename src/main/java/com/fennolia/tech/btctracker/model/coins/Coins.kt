package com.fennolia.tech.btctracker.model.coins

import com.fennolia.tech.btctracker.model.DicDetails

/**
 *  coins object
 *
 */
data class Coins(
        val  symbolList:List<DicDetails>
)
