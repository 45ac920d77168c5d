/*
 * Defines CHANNEL_ID as a compile-time string constant for use in other packages.
 */
package com.fennolia.tech.btctracker.firebase

const val CHANNEL_ID = "HEADS_UP"
