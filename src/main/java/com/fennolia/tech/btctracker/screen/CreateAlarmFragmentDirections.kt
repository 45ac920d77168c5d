/*
 * Builds the NavDirections used to leave the create-alarm screen. The two sideways moves are plain
 * action ids with no arguments. The move to home goes through a private data class that carries
 * the payment flag as a bundle argument. The remaining calls reuse the global directions from
 * MobileNavigationDirections.
 */
package com.fennolia.tech.btctracker.screen

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennolia.tech.btctracker.MobileNavigationDirections
import com.fennolia.tech.btctracker.R

class CreateAlarmFragmentDirections private constructor() {
  /**
   * Because it is a data class, two instances with the same payment value are equal.
   */
  private data class ActionCreateAlarmFragmentToNavigationHome(
    public val payment: Boolean = false
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_createAlarmFragment_to_navigation_home

    /**
     * A new Bundle is built on every call, and it always holds the "payment" key. For example,
     * ActionCreateAlarmFragmentToNavigationHome(true) yields a bundle where "payment" is true.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("payment", this.payment)
        return result
      }
  }

  public companion object {
    public fun actionCreateAlarmFragmentToDegereGoreFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_createAlarmFragment_to_degereGoreFragment)

    public fun actionCreateAlarmFragmentToOranaGoreFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_createAlarmFragment_to_oranaGoreFragment)

    /**
     * Returns the local action rather than the global toHome, so navigation uses this screen's own
     * action id while passing the same payment argument.
     */
    public fun actionCreateAlarmFragmentToNavigationHome(payment: Boolean = false): NavDirections =
        ActionCreateAlarmFragmentToNavigationHome(payment)

    public fun toProfile(): NavDirections = MobileNavigationDirections.toProfile()

    public fun toHome(payment: Boolean = false): NavDirections =
        MobileNavigationDirections.toHome(payment)

    public fun toVerify(): NavDirections = MobileNavigationDirections.toVerify()

    public fun toChat(): NavDirections = MobileNavigationDirections.toChat()

    public fun toSignin(): NavDirections = MobileNavigationDirections.toSignin()

    public fun toLanguage(): NavDirections = MobileNavigationDirections.toLanguage()

    public fun toUserInfo(): NavDirections = MobileNavigationDirections.toUserInfo()
  }
}
