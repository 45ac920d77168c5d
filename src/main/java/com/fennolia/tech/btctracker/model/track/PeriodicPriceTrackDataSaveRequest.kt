/*
 * Immutable save request referencing coin and market by numeric id.
 */
package com.fennolia.tech.btctracker.model.track

data class PeriodicPriceTrackDataSaveRequest(
        val coinId: Long,
        val marketId: Long,
        val notification: String,
        val minuteCount: Long
)
