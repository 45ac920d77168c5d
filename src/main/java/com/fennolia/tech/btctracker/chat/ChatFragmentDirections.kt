/*
 * Provides the navigation actions available from the chat screen. Each one delegates to the
 * same-named action of MobileNavigationDirections, and the private constructor leaves the
 * companion functions as the only way to use them.
 */
package com.fennolia.tech.btctracker.chat

import androidx.navigation.NavDirections
import com.fennolia.tech.btctracker.MobileNavigationDirections

class ChatFragmentDirections private constructor() {
  companion object {
    fun toProfile(): NavDirections = MobileNavigationDirections.toProfile()

    /**
     * payment is passed through unchanged and is false when omitted.
     */
    fun toHome(payment: Boolean = false): NavDirections = MobileNavigationDirections.toHome(payment)

    fun toVerify(): NavDirections = MobileNavigationDirections.toVerify()

    fun toChat(): NavDirections = MobileNavigationDirections.toChat()

    fun toSignin(): NavDirections = MobileNavigationDirections.toSignin()

    fun toLanguage(): NavDirections = MobileNavigationDirections.toLanguage()

    fun toUserInfo(): NavDirections = MobileNavigationDirections.toUserInfo()
  }
}
