/*
 * Holds a nullable message body and an optional coinId that defaults to null.
 */
package com.fennolia.tech.btctracker.model

data class SendMessage(
    var body: String?,
    val coinId: Long? = null
)
