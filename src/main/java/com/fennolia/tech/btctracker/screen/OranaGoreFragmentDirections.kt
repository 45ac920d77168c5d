/*
 * Builds the NavDirections this screen hands to the navigation controller. Two actions belong to
 * this screen and carry no arguments, and the other six forward to the shared
 * MobileNavigationDirections, so they target the same destinations from any screen that uses them.
 */
package com.fennolia.tech.btctracker.screen

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fennolia.tech.btctracker.MobileNavigationDirections
import com.fennolia.tech.btctracker.R

/**
 * The private constructor means this class is never instantiated, and it is used only through its
 * companion functions.
 */
class OranaGoreFragmentDirections private constructor() {
  companion object {
    fun actionOranaGoreFragmentToDegereGoreFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_oranaGoreFragment_to_degereGoreFragment)

    fun actionOranaGoreFragmentToCreateAlarmFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_oranaGoreFragment_to_createAlarmFragment)

    fun toProfile(): NavDirections = MobileNavigationDirections.toProfile()

    /**
     * The payment flag defaults to false and is passed unchanged to the shared home action.
     */
    fun toHome(payment: Boolean = false): NavDirections = MobileNavigationDirections.toHome(payment)

    fun toVerify(): NavDirections = MobileNavigationDirections.toVerify()

    fun toChat(): NavDirections = MobileNavigationDirections.toChat()

    fun toSignin(): NavDirections = MobileNavigationDirections.toSignin()

    fun toLanguage(): NavDirections = MobileNavigationDirections.toLanguage()

    fun toUserInfo(): NavDirections = MobileNavigationDirections.toUserInfo()
  }
}
