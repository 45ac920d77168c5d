/*
 * Three choices a tracker can take: Above, Below or All.
 */
package com.fennolia.tech.btctracker.enum_

enum class TrackerType {
    Above, Below, All
}
