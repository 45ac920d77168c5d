package com.fennolia.tech.btctracker.model.push

/**
 * The device's push token, sent once after sign-in.
 */
data class PushTokenSaveRequest(
    val token: String
)
