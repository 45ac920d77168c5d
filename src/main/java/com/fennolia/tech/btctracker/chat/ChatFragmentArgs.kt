/*
 * Carries the chat screen's required coinId navigation argument. toBundle writes it under
 * "coinId", and fromBundle reads it back and rejects a bundle without it.
 */
package com.fennolia.tech.btctracker.chat

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChatFragmentArgs(
  val coinId: Long
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("coinId", this.coinId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChatFragmentArgs {
      bundle.classLoader = ChatFragmentArgs::class.java.classLoader
      val __coinId : Long
      // There is no default value, so a missing key throws IllegalArgumentException instead of
      // returning 0.
      if (bundle.containsKey("coinId")) {
        __coinId = bundle.getLong("coinId")
      } else {
        throw IllegalArgumentException("Required argument \"coinId\" is missing and does not have an android:defaultValue")
      }
      return ChatFragmentArgs(__coinId)
    }
  }
}
