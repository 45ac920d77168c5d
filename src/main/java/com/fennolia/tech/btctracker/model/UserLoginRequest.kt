package com.fennolia.tech.btctracker.model

/**
 * Every field defaults to null, so an empty request can be constructed.
 */
data class UserLoginRequest(
    var userName: String? = null,
    var email: String? = null,
    var pass: String? = null,
    val operatingSystem: String? = null,
    val appVersion: String? = null,
    // 1: by e-mail, 2: by user name, 5: forgotten password
    val type: Int? = null,
    val token: String? = null,
    )
