/*
 * Exposes a single argument-free navigation action, from FirstFragment to SecondFragment, built
 * from its action id alone.
 */
package com.fennolia.tech.btctracker.screen

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.fennolia.tech.btctracker.R

class FirstFragmentDirections private constructor() {
  public companion object {
    public fun actionFirstFragmentToSecondFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_FirstFragment_to_SecondFragment)
  }
}
