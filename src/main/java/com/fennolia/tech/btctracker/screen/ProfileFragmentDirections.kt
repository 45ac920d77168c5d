/*
 * Builds the NavDirections available from the profile screen. Its seven functions all forward to
 * the shared MobileNavigationDirections, so none has an action of its own, and the class cannot be
 * instantiated.
 */
package com.fennolia.tech.btctracker.screen

import androidx.navigation.NavDirections

import com.fennolia.tech.btctracker.MobileNavigationDirections

class ProfileFragmentDirections private constructor() {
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
