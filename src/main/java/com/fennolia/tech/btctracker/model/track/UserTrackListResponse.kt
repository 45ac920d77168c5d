/*
 * Wraps a list of UserTrackJob entries under a single data field.
 */
package com.fennolia.tech.btctracker.model.track

data class UserTrackListResponse (
    var data:List<UserTrackJob>
)
