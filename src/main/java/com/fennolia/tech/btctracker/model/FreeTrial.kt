/*
 * Holds trial and payment flags, plus the payment end date as text.
 */
package com.fennolia.tech.btctracker.model

data class FreeTrial(val freeStatus: Boolean, val paymentStatus: Boolean,val paymentEndDate:String)
