/*
 * Periodic price track entry; only minuteCount is read-only after construction.
 */
package com.fennolia.tech.btctracker.model.track

data class PeriodicPriceTrack(
        var periodicPriceTrackId: Long = 0,
        var coin: String,
        var market: String,
        val minuteCount: Long,
        var notificationType: List<notifTypeModel>
)
