/*
 * Robolectric tests that drive the account screens by filling in their views and clicking, then
 * check the latest toast and the activity that was started. Local form checks are asserted at
 * once, while outcomes that go through TestApp.backend are awaited with waitUntil. The backend
 * also provides the verification code issued for an address and an offline switch.
 */
package com.fennolia.tech.btctracker

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputLayout
import com.fennolia.tech.btctracker.screen.ForgetScreen
import com.fennolia.tech.btctracker.screen.SignIn
import com.fennolia.tech.btctracker.screen.SignUp
import com.fennolia.tech.btctracker.screen.VerificationActivity
import com.tuo.customview.VerificationCodeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Start, sign-up, e-mail verification and the forgotten password. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Text of the most recent toast since the last ShadowToast reset, or null when none has been
     * shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun rememberedUserGoesFromWelcomeToSignIn() {
        // With remember set, the welcome screen goes straight to SignIn.
        prefs.setSharedPreferenceBool(app, "remember", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(SignIn::class.java.name, started(main).component!!.className)
    }

    @Test
    fun storedTurkishIsAppliedAtStart() {
        prefs.setSharedPreferenceBool(app, "languageTr", true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals("tr", splash.resources.configuration.locale.language)
        assertEquals("Giriş yap", splash.getString(R.string.signIn))
        // Set back to false before the second start, so the same string resource resolves to
        // English.
        prefs.setSharedPreferenceBool(app, "languageTr", false)
        val english = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals("Sign in", english.getString(R.string.signIn))
    }

    /**
     * Each call builds a fresh SignUp, fills the username, the email and the password field's
     * inner EditText, and taps sign_up. The activity is returned so that callers can read the
     * toast and the activity it started.
     */
    private fun signUp(name: String, email: String, password: String): SignUp {
        val activity = Robolectric.buildActivity(SignUp::class.java).setup().get()
        activity.findViewById<EditText>(R.id.username).setText(name)
        activity.findViewById<EditText>(R.id.email).setText(email)
        activity.findViewById<TextInputLayout>(R.id.password).editText!!.setText(password)
        activity.findViewById<Button>(R.id.sign_up).performClick()
        return activity
    }

    @Test
    fun signUpThenVerifyOpensTheWelcomeScreen() {
        val signUp = signUp("ada", "ada@mail.test", "pw1234")
        val verification = started(signUp)
        assertEquals(VerificationActivity::class.java.name, verification.component!!.className)
        assertEquals("We send verify your email", toast())
        assertEquals("ada@mail.test", pref("mail"))
        assertNotNull(pref("verif"))

        val screen = Robolectric.buildActivity(VerificationActivity::class.java, verification).setup().get()
        // "%06d" pads to six digits, so 4321 becomes "004321" and a code below 100000 still fills
        // all six boxes.
        typeCode(screen, "%06d".format(TestApp.backend.verificationCode("ada@mail.test")))
        assertEquals(MainActivity::class.java.name, started(screen).component!!.className)
        assertEquals(app.getString(R.string.login), toast())
    }

    private fun typeCode(screen: VerificationActivity, code: String) {
        val view = screen.findViewById<VerificationCodeView>(R.id.emailcode)
        // Digit i goes into child i of the code view, which is treated as a row of EditTexts.
        code.forEachIndexed { i, digit -> (view.getChildAt(i) as EditText).setText(digit.toString()) }
        screen.findViewById<AppCompatButton>(R.id.sendCodeBtn).performClick()
    }

    @Test
    fun wrongOrShortCodesAreRefused() {
        newAccount("bob")
        val signUp = signUp("bo", "bo@mail.test", "pw1234")
        val screen = Robolectric.buildActivity(VerificationActivity::class.java, started(signUp)).setup().get()
        // Five digits are refused at once with mustbesix, so no waiting is needed.
        typeCode(screen, "12345")
        assertEquals(app.getString(R.string.mustbesix), toast())
        val right = TestApp.backend.verificationCode("bo@mail.test")
        // Adding one modulo 1000000 always gives a different six-digit code; 999999 wraps to
        // 000000.
        typeCode(screen, "%06d".format((right + 1) % 1000000))
        waitUntil { toast() == app.getString(R.string.check) }
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun signUpChecksTheForm() {
        signUp("cem", "not-an-email", "pw1234")
        assertEquals(app.getString(R.string.notValidemail), toast())
        // An empty username and an empty password produce the same message.
        signUp("", "cem@mail.test", "pw1234")
        assertEquals("You have entered an invalid username or email or password", toast())
        signUp("cem", "cem@mail.test", "")
        assertEquals("You have entered an invalid username or email or password", toast())
        newAccount("dan")
        // dan's address already has an account, so this sign-up is refused and no verification
        // screen opens.
        val taken = signUp("other", "dan@mail.test", "pw1234")
        waitUntil { toast() == "You have entered an invalid username or email" }
        assertNull(shadowOf(taken).nextStartedActivity)
    }

    private fun forget(email: String): ForgetScreen {
        val screen = Robolectric.buildActivity(ForgetScreen::class.java).setup().get()
        screen.findViewById<EditText>(R.id.email).setText(email)
        screen.findViewById<Button>(R.id.forgot).performClick()
        return screen
    }

    @Test
    fun forgottenPasswordForAKnownMail() {
        newAccount("eda")
        val screen = forget("eda@mail.test")
        assertEquals(MainActivity::class.java.name, started(screen).component!!.className)
        assertEquals("We send forgot verify your email", toast())
    }

    @Test
    fun forgottenPasswordRefusesUnknownOrEmptyMail() {
        forget("")
        assertEquals("You have entered an invalid email", toast())
        // Clearing the toasts stops waitUntil from matching the identical text left by the
        // empty-mail check.
        ShadowToast.reset()
        val screen = forget("nobody@mail.test")
        waitUntil { toast() == "You have entered an invalid email" }
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun forgottenPasswordTellsOfAFailedRequest() {
        // Restored in finally because TestApp.backend is reached statically; otherwise the switch
        // would stay on for any test that runs after this one.
        TestApp.backend.offline = true
        try {
            val screen = forget("nur@mail.test")
            waitUntil { toast() == app.getString(R.string.smthngwrong) }
            // After the failed request the progress bar is hidden again, as INVISIBLE rather than
            // GONE.
            assertEquals(View.INVISIBLE, screen.findViewById<ProgressBar>(R.id.progressBar).visibility)
        } finally {
            TestApp.backend.offline = false
        }
    }
}
