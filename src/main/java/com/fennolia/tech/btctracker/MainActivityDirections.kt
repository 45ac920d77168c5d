/*
 * Exposes the global navigation actions under MainActivity's name. Each function forwards to
 * MobileNavigationDirections and returns its NavDirections unchanged, so argument handling lives
 * there. The private constructor leaves only the companion functions usable.
 */
package com.fennolia.tech.btctracker

import androidx.navigation.NavDirections

class MainActivityDirections private constructor() {
  companion object {
    fun toProfile(): NavDirections = MobileNavigationDirections.toProfile()

    fun toHome(payment: Boolean = false): NavDirections = MobileNavigationDirections.toHome(payment)

    fun toVerify(): NavDirections = MobileNavigationDirections.toVerify()

    fun toChat(): NavDirections = MobileNavigationDirections.toChat()

    fun toSignin(): NavDirections = MobileNavigationDirections.toSignin()

    fun toLanguage(): NavDirections = MobileNavigationDirections.toLanguage()

    fun toUserInfo(): NavDirections = MobileNavigationDirections.toUserInfo()
  }
}
