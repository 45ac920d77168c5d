/*
 * Mutable record of one timed track, holding coin, market, a minute count and its notification
 * types.
 */
package com.fennolia.tech.btctracker.model.track

import com.fennolia.tech.btctracker.enum_.TrackerType
import java.math.BigDecimal

data class UserTrackJob (
    var userTrackId:Long,
    var coin:String,
    var market:String,
    var minute:Long,
    var type: TrackerType?,
    var ratio: BigDecimal?,
    var notificationType: List<notifTypeModel>
)
