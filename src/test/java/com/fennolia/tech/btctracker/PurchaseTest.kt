/*
 * These tests cover the premium purchase started from Home's billing flow. startPayment opens the
 * alarm tab as a free account and accepts the pay dialog, which lands on Home with the payment
 * argument set. With no working Play billing, no subscription card appears and the profile keeps
 * the default status. The other test swaps Home's private billingClient for PaidBilling by
 * reflection and runs askForModel again. It then buys the first offer and waits for the backend to
 * mark the account premium before reading the profile status.
 */
package com.fennolia.tech.btctracker

import android.app.Dialog
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import android.content.DialogInterface
import android.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.fennolia.tech.btctracker.screen.CreateAlarmFragment
import com.fennolia.tech.btctracker.screen.Home
import com.fennolia.tech.btctracker.userTrack.RouteScreen
import com.fennolia.tech.btctracker.screen.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Payment status and the premium purchase. */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    /**
     * Opens the profile and returns its status once the text is no longer empty, since that text
     * is only filled when a reply comes back.
     */
    private fun profileStatus(route: RouteScreen): String {
        route.nav().navigate(R.id.toProfile)
        val profile = route.shown() as ProfileFragment
        val status = profile.requireView().findViewById<android.widget.TextView>(R.id.premiumDate)
        waitUntil { status.text.isNotEmpty() }
        return status.text.toString()
    }

    /** A free account opens a new alarm, and the pay dialog's OK opens Home with payment=true. */
    private fun startPayment(route: RouteScreen) {
        route.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.createAlarmFragment
        assertTrue(route.shown() is CreateAlarmFragment)
        // The pay dialog appears asynchronously after the tab opens, so the test waits for it.
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val pay = ShadowDialog.getLatestDialog() as AlertDialog
        pay.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(route.shown() is Home)
        // payment is the navigation argument Home reads to start the billing flow.
        assertTrue((route.shown() as Home).args.payment)
    }

    @Test
    fun withoutGooglePlayNothingIsBought() {
        val route = signedIn("rana").get()
        startPayment(route)
        // The sleep and idle give the billing setup time to answer, so the missing subs card is
        // checked after that answer rather than before it.
        Thread.sleep(300)
        idle()
        assertNull(ShadowDialog.getLatestDialog().findViewById<CardView>(R.id.subs))
        // The status stays at the defaultAccount text.
        assertEquals(app.getString(R.string.defaultAccount), profileStatus(route))
    }

    @Test
    fun aPaidSubscriptionIsAcknowledgedAndMakesThePremium() {
        val route = signedIn("seda").get()
        startPayment(route)
        // Google Play answered unavailable; from here on it answers as for a user who pays
        val home = route.shown() as Home
        // PaidBilling gets Home as its PurchasesUpdatedListener, so the purchase it reports
        // reaches Home's own handler.
        Home::class.java.getDeclaredField("billingClient").apply { isAccessible = true }
            .set(home, PaidBilling(home))
        // askForModel is run again so that it uses the new client.
        Home::class.java.getDeclaredMethod("askForModel").apply { isAccessible = true }.invoke(home)
        waitUntil { ShadowDialog.getLatestDialog().findViewById<CardView>(R.id.subs) != null }
        ShadowDialog.getLatestDialog().findViewById<CardView>(R.id.subs).performClick()
        lateinit var products: Dialog
        // The product dialog is captured while waiting, because later dialogs would replace it as
        // the latest one.
        waitUntil { ShadowDialog.getLatestDialog().also { products = it }.findViewById<RecyclerView>(R.id.detailsRecyclerView) != null }
        val list = products.findViewById<RecyclerView>(R.id.detailsRecyclerView)
        val offers = rows(list)
        // The two offers are listed in the order six, then twelve.
        assertEquals(listOf(app.getString(R.string.six), app.getString(R.string.twelve)), offers.map { it.text(R.id.subsTitle) })
        // This click reaches PaidBilling.launchBillingFlow, which reports the first queried
        // product, here the same offer as the first row.
        offers[0].findViewById<AppCompatButton>(R.id.btnSubs).performClick()

        val status = app.getString(R.string.premiumUntil) + " : "
        // The backend is checked first, so the profile is read only after the acknowledged
        // purchase has reached the server.
        waitUntil { TestApp.backend.isPremium("seda@mail.test") }
        assertTrue(profileStatus(route).startsWith(status))
    }
}
