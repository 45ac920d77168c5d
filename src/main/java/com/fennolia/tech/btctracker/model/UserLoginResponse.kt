/*
 * Holds a login result: nullable customerId, token and storeLink, the Char fields check and
 * versionCheck, and a nickName.
 */
package com.fennolia.tech.btctracker.model

data class UserLoginResponse(
    var customerId: Long?,
    var token: String?,
    var check: Char,
    var nickName: String,
    var versionCheck : Char,
    var storeLink : String?)
