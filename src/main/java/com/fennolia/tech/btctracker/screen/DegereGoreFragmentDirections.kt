/*
 * Supplies the NavDirections for leaving DegereGoreFragment. There are two argument-free local
 * actions, to OranaGoreFragment and to the create-alarm screen, and each one wraps only its action
 * id. The other calls forward to the global directions in MobileNavigationDirections.
 */
package com.fennolia.tech.btctracker.screen

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennolia.tech.btctracker.MobileNavigationDirections
import com.fennolia.tech.btctracker.R

class DegereGoreFragmentDirections private constructor() {
  public companion object {
    /**
     * ActionOnlyNavDirections carries an action id and an empty argument set, so the target screen
     * receives no values.
     */
    public fun actionDegereGoreFragmentToOranaGoreFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_degereGoreFragment_to_oranaGoreFragment)

    public fun actionDegereGoreFragmentToCreateAlarmFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_degereGoreFragment_to_createAlarmFragment)

    public fun toProfile(): NavDirections = MobileNavigationDirections.toProfile()

    /**
     * Delegates with the caller's payment value, which is false by default.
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
