/*
 * Holds an optional AdLoader reference, which stays null until one is assigned.
 */
package com.fennolia.tech.btctracker.ad

import com.google.android.gms.ads.AdLoader

class AdClass {
    var adLoader: AdLoader? = null
}
