package com.fennolia.tech.btctracker.model

/**
 * base model objects
 *
 */
data class baseModel (
        val empty:String? = null
)
