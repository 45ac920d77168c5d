/*
 * Builds NavDirections for the app's global navigation actions, each tied to an R.id action id
 * that a NavController follows. Six actions carry no arguments and use ActionOnlyNavDirections,
 * while toHome wraps its payment flag in ToHome.
 */
package com.fennolia.tech.btctracker

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class MobileNavigationDirections private constructor() {
  private data class ToHome(
    val payment: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.toHome

    /**
     * Each call builds a new Bundle holding the "payment" key, so toHome(true) yields
     * payment=true. The key has to match the argument name the destination reads.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("payment", this.payment)
      return result
    }
  }

  companion object {
    fun toProfile(): NavDirections = ActionOnlyNavDirections(R.id.toProfile)

    fun toHome(payment: Boolean = false): NavDirections = ToHome(payment)

    fun toVerify(): NavDirections = ActionOnlyNavDirections(R.id.toVerify)

    fun toChat(): NavDirections = ActionOnlyNavDirections(R.id.toChat)

    fun toSignin(): NavDirections = ActionOnlyNavDirections(R.id.toSignin)

    fun toLanguage(): NavDirections = ActionOnlyNavDirections(R.id.toLanguage)

    fun toUserInfo(): NavDirections = ActionOnlyNavDirections(R.id.toUserInfo)
  }
}
