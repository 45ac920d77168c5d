/*
 * Safe-args holder for the home destination's single payment flag. toBundle writes the flag under
 * "payment", and fromBundle reads it back, falling back to false when the key is absent.
 */
package com.fennolia.tech.btctracker.screen

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

public data class HomeArgs(
  public val payment: Boolean = false
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("payment", this.payment)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): HomeArgs {
      // The class loader is set before reading, as the Navigation library's generated code does.
      bundle.setClassLoader(HomeArgs::class.java.classLoader)
      val __payment : Boolean
      // The key is checked first because getBoolean returns false for a missing key anyway. This
      // keeps the default explicit: an empty bundle gives HomeArgs(false).
      if (bundle.containsKey("payment")) {
        __payment = bundle.getBoolean("payment")
      } else {
        __payment = false
      }
      return HomeArgs(__payment)
    }
  }
}
