/*
 * Companion-only holder whose calls each return the shared navigation directions that
 * MobileNavigationDirections builds, so code on this screen can reach the global destinations.
 */
package com.fennolia.tech.btctracker.screen

import androidx.navigation.NavDirections
import com.fennolia.tech.btctracker.MobileNavigationDirections

class AlarmFragmentDirections private constructor() {
  companion object {
    public fun toProfile(): NavDirections = MobileNavigationDirections.toProfile()

    /**
     * The payment flag is passed straight through and defaults to false when the caller leaves it
     * out.
     */
    public fun toHome(payment: Boolean = false): NavDirections =
        MobileNavigationDirections.toHome(payment)

    public fun toVerify(): NavDirections = MobileNavigationDirections.toVerify()

    public fun toChat(): NavDirections = MobileNavigationDirections.toChat()

    public fun toSignin(): NavDirections = MobileNavigationDirections.toSignin()

    public fun toLanguage(): NavDirections = MobileNavigationDirections.toLanguage()

    public fun toUserInfo(): NavDirections = MobileNavigationDirections.toUserInfo()
  }
}
