/*
 * Holds one notification's message, title and date; only type can be reassigned.
 */
package com.fennolia.tech.btctracker.model

data class NotifDetails(
    val message: String,
    val title: String,
    var type: String,
    val date: String
)
