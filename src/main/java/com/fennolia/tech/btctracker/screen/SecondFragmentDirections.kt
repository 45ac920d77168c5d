/*
 * Provides one argument-free action that navigates from SecondFragment to FirstFragment by action
 * id.
 */
package com.fennolia.tech.btctracker.screen

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.fennolia.tech.btctracker.R

class SecondFragmentDirections private constructor() {
  companion object {
    fun actionSecondFragmentToFirstFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_SecondFragment_to_FirstFragment)
  }
}
