/*
 * Mutable record of one static track, holding coin and market as strings plus a list of
 * notification types.
 */
package com.fennolia.tech.btctracker.model.track

import com.fennolia.tech.btctracker.enum_.TrackerType
import java.math.BigDecimal

data class UserStaticTrackJob (
    var userStaticTrackId:Long = 0,
    var coin:String,
    var market:String,
    var type:TrackerType,
    var price: BigDecimal,
    var notificationType: List<notifTypeModel>
)
