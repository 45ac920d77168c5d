package com.fennolia.tech.btctracker

import android.widget.AbsSpinner
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAbsSpinner
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * A spinner as on a device: choosing an entry reports it once the spinner is laid out again, with
 * the selected view. Robolectric's own shadow reports it at once, with no view, which re-enters the
 * screens' listeners that select again.
 */
@Implements(AbsSpinner::class)
class DeviceSpinner : ShadowAbsSpinner() {
    @RealObject
    private lateinit var spinner: AbsSpinner

    @Implementation
    override fun setSelection(position: Int) = reflector(Real::class.java, spinner).setSelection(position)

    @ForType(AbsSpinner::class)
    interface Real {
        @Direct
        fun setSelection(position: Int)
    }
}
