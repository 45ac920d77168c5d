/*
 * Carries a message and an optional verification string that defaults to null.
 */
package com.fennolia.tech.btctracker.model

data class UserSaveResponse(
    val message: String,
    val verification: String? = null
)
