package com.fennolia.tech.btctracker.model

/**
 * A reply that carries only a message, such as "DENIED" for a wrong verification code.
 */
data class MessageBase(
    val message: String?
)
