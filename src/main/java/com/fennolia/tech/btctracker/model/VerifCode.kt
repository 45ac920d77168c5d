/*
 * Pairs an integer mailCode with a string verificationCode; neither can be reassigned.
 */
package com.fennolia.tech.btctracker.model

data class VerifCode(
    val mailCode: Int,
    val verificationCode: String
)
