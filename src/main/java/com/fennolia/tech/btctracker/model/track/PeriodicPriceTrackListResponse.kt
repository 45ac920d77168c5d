/*
 * Wraps PeriodicPriceTrack entries in one reassignable data list.
 */
package com.fennolia.tech.btctracker.model.track

data class PeriodicPriceTrackListResponse(
        var data: List<PeriodicPriceTrack>
)
