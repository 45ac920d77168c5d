/*
 * Callback that passes a clicked row's position to its listener.
 */
package com.fennolia.tech.btctracker.adapter

interface IOnClick {
    fun onClick(position: Int)

}
