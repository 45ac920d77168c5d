/*
 * Navigation directions for the home screen. There is one local argument-free action to the
 * notification center, plus forwards to every global destination defined by
 * MobileNavigationDirections.
 */
package com.fennolia.tech.btctracker.screen

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennolia.tech.btctracker.MobileNavigationDirections
import com.fennolia.tech.btctracker.R

class HomeDirections private constructor() {
  public companion object {
    /**
     * Has no arguments; the target receives only the action id.
     */
    public fun actionNavigationHomeToNotificationCenterFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_navigation_home_to_notificationCenterFragment)

    public fun toProfile(): NavDirections = MobileNavigationDirections.toProfile()

    /**
     * Passing true or false here becomes the payment argument that HomeArgs.fromBundle reads back.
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
