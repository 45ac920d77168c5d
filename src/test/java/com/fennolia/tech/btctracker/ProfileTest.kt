/*
 * These tests cover the profile screen's exits, the language choice, the contact mail and the Room
 * store for notifications. profile signs in a new account and opens the profile. profileShown
 * reopens it and waits until the account status is filled, so the status reply has arrived before
 * a test navigates away. Shared preferences and the database are reached through package-wide
 * helpers. The language test therefore sets English back at its end for the tests that run after
 * it.
 */
package com.fennolia.tech.btctracker

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.fennolia.tech.btctracker.db.createDatabase
import com.fennolia.tech.btctracker.db.db
import com.fennolia.tech.btctracker.model.FirebaseData
import com.fennolia.tech.btctracker.screen.Home
import com.fennolia.tech.btctracker.screen.LanguageFragment
import com.fennolia.tech.btctracker.screen.ProfileFragment
import com.fennolia.tech.btctracker.screen.UserFragment
import com.fennolia.tech.btctracker.userTrack.RouteScreen
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The profile's ways out, the language, the contact form and the local notification store. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * Signs in through signedIn and returns the main screen with the profile already showing.
     */
    private fun profile(name: String): RouteScreen {
        val route = signedIn(name).get()
        route.profileShown()
        return route
    }

    /** Opens the profile and waits for its account status, as a user sees it before leaving. */
    private fun RouteScreen.profileShown() {
        nav().navigate(R.id.toProfile)
        val profile = shown() as ProfileFragment
        waitUntil { profile.requireView().findViewById<TextView>(R.id.premiumDate).text.isNotEmpty() }
    }

    /**
     * Clicks the button with that id in whatever fragment the navigation shows at the moment.
     */
    private fun RouteScreen.click(id: Int) = shown().requireView().findViewById<AppCompatButton>(id).performClick()

    @Test
    fun profileLeadsToLanguageContactAndBackHome() {
        val route = profile("gamze")
        route.click(R.id.languageBtn)
        assertTrue(route.shown() is LanguageFragment)
        // Each button navigates away from the profile, so the profile is opened again before the
        // next button is tried.
        route.profileShown()
        route.click(R.id.infoBtn)
        assertTrue(route.shown() is UserFragment)
        route.profileShown()
        // Clicks the toolbar's home item, which returns to Home.
        shadowOf(route).clickMenuItem(android.R.id.home)
        assertTrue(route.shown() is Home)
    }

    @Test
    fun choosingTurkishRestartsInTurkishAndCancelKeepsTheChoice() {
        val route = profile("hakan")
        // English is stored before the language screen opens, so its boxes start with English
        // checked.
        prefs.setSharedPreferenceBool(app, "languageEn", true)
        route.click(R.id.languageBtn)
        val view = route.shown().requireView()
        val tr = view.findViewById<CheckBox>(R.id.checkBoxTr)
        assertTrue(view.findViewById<CheckBox>(R.id.checkBoxEn).isChecked)
        assertFalse(tr.isChecked)

        tr.isChecked = true
        // Checking Turkish raises a confirmation dialog, and its negative button leaves both
        // language preferences as they were.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(prefs.getSharedPreferenceBool(app, "languageEn", false)!!)
        assertFalse(prefs.getSharedPreferenceBool(app, "languageTr", false)!!)

        // The box is cleared first because setting a CheckBox to the state it already has does not
        // notify its listener, so no dialog would appear.
        tr.isChecked = false
        tr.isChecked = true
        // Confirming stores Turkish and clears English, then starts SplashActivity again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(prefs.getSharedPreferenceBool(app, "languageTr", false)!!)
        assertFalse(prefs.getSharedPreferenceBool(app, "languageEn", true)!!)
        val restart = shadowOf(route).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        // The restart is followed through the splash to the welcome screen, whose sign-in button
        // must show its Turkish label.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, restart).setup().get()
        val welcome = Robolectric.buildActivity(MainActivity::class.java, started(splash)).setup().get()
        assertEquals("Giriş yap", welcome.findViewById<AppCompatButton>(R.id.signinWelcome).text.toString())
        // back to English for the tests after this one
        prefs.setSharedPreferenceBool(app, "languageTr", false)
        // A splash run with languageTr cleared takes the app back to its English setting.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
    }

    @Test
    fun contactFormWritesAMailAndNeedsAField() {
        val route = profile("ilker")
        route.click(R.id.infoBtn)
        val view = route.shown().requireView()
        // With the message empty, the form shows please_fill_fields and starts nothing.
        route.click(R.id.sendAdviceor)
        assertEquals(app.getString(R.string.please_fill_fields), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(route).nextStartedActivity)

        // Registers an activity in the package manager that matches a mailto SENDTO intent, as an
        // installed mail app would, so that resolving the compose intent finds a handler.
        val mail = ComponentName("mail.app", "mail.app.Compose")
        shadowOf(app.packageManager).addActivityIfNotPresent(mail)
        shadowOf(app.packageManager).addIntentFilterForActivity(mail,
            IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        view.findViewById<EditText>(R.id.messageFromUser).setText("Prices look late")
        route.click(R.id.sendAdviceor)
        val sent = shadowOf(route).nextStartedActivity
        // The mail goes to one fixed recipient with an empty subject and the typed message as its
        // body.
        assertEquals(Intent.ACTION_SENDTO, sent.action)
        assertEquals("mailto:", sent.dataString)
        assertArrayEquals(arrayOf("contact@support.example"), sent.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("", sent.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Prices look late", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun notificationStoreKeepsItsRowsInOneDatabase() {
        // Calling createDatabase twice leaves the same instance in db, so there is one database
        // for the whole app.
        createDatabase(app)
        val first = db
        createDatabase(app)
        assertSame(first, db)
        // Room refuses the non-suspending insert on the main thread
        thread {
            db!!.notifDao().insert(FirebaseData("Price alarm", "BTC is above 30000"))
            db!!.notifDao().insert(FirebaseData("Welcome", "Hello"))
        }.join()
        // getAll is a suspending DAO call, so runBlocking waits for it.
        val rows = runBlocking { db!!.notifDao().getAll() }
        // each insert without an id gets one of its own
        assertEquals(listOf(FirebaseData(1, "Price alarm", "BTC is above 30000"), FirebaseData(2, "Welcome", "Hello")), rows)
    }
}
