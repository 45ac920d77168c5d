/*
 * Wraps a list of NotifDetails in a single data field.
 */
package com.fennolia.tech.btctracker.model

data class NotifResponse(
    val data: List<NotifDetails>
)
