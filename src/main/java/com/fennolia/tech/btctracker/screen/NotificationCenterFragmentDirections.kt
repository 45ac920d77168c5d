/*
 * Hands out navigation directions for the notification screen through companion functions, each
 * returning the matching shared MobileNavigationDirections entry; the private constructor blocks
 * instances.
 */
package com.fennolia.tech.btctracker.screen

import androidx.navigation.NavDirections
import com.fennolia.tech.btctracker.MobileNavigationDirections

class NotificationCenterFragmentDirections private constructor() {
    companion object {
        fun toProfile(): NavDirections = MobileNavigationDirections.toProfile()

        /**
         * Without an argument payment is false; either way it is passed straight through.
         */
        fun toHome(payment: Boolean = false): NavDirections = MobileNavigationDirections.toHome(payment)

        fun toVerify(): NavDirections = MobileNavigationDirections.toVerify()

        fun toChat(): NavDirections = MobileNavigationDirections.toChat()

        fun toSignin(): NavDirections = MobileNavigationDirections.toSignin()

        fun toLanguage(): NavDirections = MobileNavigationDirections.toLanguage()

        fun toUserInfo(): NavDirections = MobileNavigationDirections.toUserInfo()
    }
}
