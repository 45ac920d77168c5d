/*
 * Pairs a numeric id with a string value; both track job classes hold lists of these.
 */
package com.fennolia.tech.btctracker.model.track

data class notifTypeModel (
    val id:Long,
    val value:String
)
