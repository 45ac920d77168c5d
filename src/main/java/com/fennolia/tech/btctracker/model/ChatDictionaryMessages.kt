/*
 * One page of MessageDetail items, with total page and element counts.
 */
package com.fennolia.tech.btctracker.model

data class ChatDictionaryMessages(
    val totalPages: Int,
    val totalElements: Int,
    val data: List<MessageDetail>,
)
