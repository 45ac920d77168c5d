/*
 * These tests cover the SignIn activity against the test backend. The signIn helper fills in the
 * form and clicks the button. Success is judged by the activity the screen starts and by what is
 * stored in shared preferences. The cases are login by mail and by user name, refusal of a wrong
 * password and of an unverified account, and the update dialog when the backend's minimum version
 * is higher. They also cover automatic sign-in from stored credentials, clearing them when stale,
 * and a logout that keeps only the language choice.
 */
package com.fennolia.tech.btctracker

import android.content.DialogInterface
import android.widget.Button
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputLayout
import com.fennolia.tech.btctracker.api.getApi
import com.fennolia.tech.btctracker.model.UserLoginRequest
import com.fennolia.tech.btctracker.screen.SignIn
import com.fennolia.tech.btctracker.userTrack.RouteScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Sign-in, the push token, the main screen and logout. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * Builds a new SignIn activity, fills the form and clicks, then returns without waiting for
     * any reply.
     */
    private fun signIn(login: String, password: String, remember: Boolean): SignIn {
        val screen = Robolectric.buildActivity(SignIn::class.java).setup().get()
        screen.findViewById<TextInputLayout>(R.id.email).editText!!.setText(login)
        screen.findViewById<TextInputLayout>(R.id.password).editText!!.setText(password)
        screen.findViewById<CheckBox>(R.id.rememberMe).isChecked = remember
        screen.findViewById<Button>(R.id.sign_in).performClick()
        return screen
    }

    @Test
    fun signInByMailStoresTheSessionAndOpensTheMainScreen() {
        val email = newAccount("fatma")
        val screen = signIn(email, "secret1", remember = true)
        assertEquals(RouteScreen::class.java.name, started(screen).component!!.className)
        assertEquals(email, pref("mail"))
        // With remember checked, the password is kept next to the mail, the nick and the access
        // token.
        assertEquals("secret1", pref("password"))
        assertEquals("fatma", pref("nick"))
        assertTrue(pref("access_token")!!.isNotEmpty())
        // The push token arrives after sign-in, so the test waits for it to be stored locally and
        // then for the backend to hold the same value.
        waitUntil { pref("push_token") != null }
        waitUntil { TestApp.backend.pushTokenOf(email) == pref("push_token") }
    }

    @Test
    fun signInByUserNameWithoutRememberKeepsNoPassword() {
        newAccount("gul")
        val screen = signIn("gul", "secret1", remember = false)
        assertEquals(RouteScreen::class.java.name, started(screen).component!!.className)
        assertEquals("gul", pref("nick"))
        // With remember off, no password is stored.
        assertNull(pref("password"))
    }

    @Test
    fun wrongPasswordOrUnverifiedAccountIsRefused() {
        newAccount("hale")
        // This account is created but never verified.
        getApi().createUser(UserLoginRequest("ismet", "ismet@mail.test", "secret1")).execute()
        for ((login, password) in listOf("hale" to "wrong", "ismet@mail.test" to "secret1")) {
            // Clearing the toasts keeps the previous case's message from satisfying the wait.
            ShadowToast.reset()
            val screen = signIn(login, password, remember = false)
            // Both cases get the same message and neither stores a token.
            waitUntil { ShadowToast.getTextOfLatestToast() == "You have entered an invalid username or password" }
            assertNull(shadowOf(screen).nextStartedActivity)
            assertNull(pref("access_token"))
        }
    }

    @Test
    fun oldAppVersionIsAskedToUpdate() {
        newAccount("ilk")
        // 9.0 is a minimum the test expects the app's version to be below, and finally puts 1.0.0
        // back for the other tests.
        TestApp.backend.minVersion = "9.0"
        try {
            signIn("ilk", "secret1", remember = false)
            waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
            assertEquals(app.getString(R.string.oldversion), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
            assertNull(pref("access_token"))
        } finally {
            TestApp.backend.minVersion = "1.0.0"
        }
    }

    @Test
    fun storedCredentialsSignInWithoutTheFormAndStaleOnesAreCleared() {
        signedIn("jale")
        assertNotNull(pref("access_token"))

        // The stored mail stays but the password no longer matches the account.
        prefs.setSharedPreference(app, "mail", "jale@mail.test")
        prefs.setSharedPreference(app, "password", "changed")
        val stale = Robolectric.buildActivity(SignIn::class.java).setup().get()
        // Stale credentials lead to the welcome screen instead of the main screen, and the stored
        // mail is cleared.
        assertEquals(MainActivity::class.java.name, started(stale).component!!.className)
        assertNull(pref("mail"))
    }

    @Test
    fun mainScreenShowsHomeAndLogoutKeepsOnlyTheLanguage() {
        val route = signedIn("kaan").get()
        assertEquals(R.id.navigation_home, route.nav().currentDestination!!.id)

        // Turkish is chosen before logging out, so the test can check that the language survives
        // the logout.
        prefs.setSharedPreferenceBool(app, "languageTr", true)
        route.nav().navigate(R.id.toProfile)
        val profile = route.shown()
        profile.requireView().findViewById<AppCompatButton>(R.id.logoutBtn).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.logout), shadowOf(dialog).title)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Confirming logout starts SignIn and removes the session and the mail, while the language
        // preferences stay as they were.
        assertEquals(SignIn::class.java.name, shadowOf(route).nextStartedActivity.component!!.className)
        assertNull(pref("access_token"))
        assertNull(pref("mail"))
        assertTrue(prefs.getSharedPreferenceBool(app, "languageTr", false)!!)
        assertFalse(prefs.getSharedPreferenceBool(app, "languageEn", true)!!)
    }
}
