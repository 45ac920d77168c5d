/*
 * One message with body, name and time, each kept as a String.
 */
package com.fennolia.tech.btctracker.model

data class MessageDetail(
    val body: String,
    val name: String,
    val time: String,
)
