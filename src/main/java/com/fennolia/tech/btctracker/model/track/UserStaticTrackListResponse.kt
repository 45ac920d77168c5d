/*
 * Wraps a list of UserStaticTrackJob entries under a single data field.
 */
package com.fennolia.tech.btctracker.model.track

data class UserStaticTrackListResponse (
    var data:List<UserStaticTrackJob>
)
