/*
 * Groups coin and market ids, a notification string, a BigDecimal price and a tracker type into
 * one immutable value.
 */
package com.fennolia.tech.btctracker.model.track

import com.fennolia.tech.btctracker.enum_.TrackerType
import java.math.BigDecimal

data class StaticTrackDataSaveRequest(
    val coinId:Long,
    val marketId:Long,
    val notification:String,
    val price:BigDecimal,
    val type:TrackerType
)
