/*
 * Immutable save request for a selected track, combining ids, a minute value, a decimal ratio and
 * a TrackerType.
 */
package com.fennolia.tech.btctracker.model.track

import com.fennolia.tech.btctracker.enum_.TrackerType
import java.math.BigDecimal

data class SelectedTrackDataSaveRequest (
        val coinId: Long,
        val marketId: Long,
        val minute: Long,
        val notification: String,
        val ratio: BigDecimal,
        val type: TrackerType
)
