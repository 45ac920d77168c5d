/*
 * Pairs an integer refreshTime with a list of MessageDetail entries.
 */
package com.fennolia.tech.btctracker.model

data class MessageResponse(
    val refreshTime : Int,
    val data: List<MessageDetail>)
