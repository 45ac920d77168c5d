/*
 * Exposes navigation targets for this screen by forwarding each call to the global action in
 * MobileNavigationDirections and returning NavDirections for a NavController; the private
 * constructor leaves only the companion functions usable.
 */
package com.fennolia.tech.btctracker.screen

import androidx.navigation.NavDirections
import com.fennolia.tech.btctracker.MobileNavigationDirections

class UserFragmentDirections private constructor() {
    companion object {
        fun toProfile(): NavDirections = MobileNavigationDirections.toProfile()

        /**
         * payment defaults to false, so toHome() and toHome(false) build the same directions.
         */
        fun toHome(payment: Boolean = false): NavDirections =
            MobileNavigationDirections.toHome(payment)

        fun toVerify(): NavDirections = MobileNavigationDirections.toVerify()

        fun toChat(): NavDirections = MobileNavigationDirections.toChat()

        fun toSignin(): NavDirections = MobileNavigationDirections.toSignin()

        fun toLanguage(): NavDirections = MobileNavigationDirections.toLanguage()

        fun toUserInfo(): NavDirections = MobileNavigationDirections.toUserInfo()
    }
}
