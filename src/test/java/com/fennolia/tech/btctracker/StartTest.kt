/*
 * Runs the splash, checks that it starts MainActivity and builds that activity. It then prints the
 * button labels and non-empty texts of its visible views, so a run shows what the welcome screen
 * displays.
 */
package com.fennolia.tech.btctracker

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashOpensTheWelcomeScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("Reached ${main.javaClass.simpleName}")
        printScreen(main.window.decorView)
    }

    /**
     * Walks the view tree depth first, skips any view that is not visible along with its children,
     * and marks buttons apart from other texts.
     */
    private fun printScreen(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is Button) println("[button] ${view.text}") else if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printScreen(view.getChildAt(i))
    }
}
