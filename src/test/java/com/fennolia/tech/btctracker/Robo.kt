package com.fennolia.tech.btctracker

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.fennolia.tech.btctracker.api.getApi
import com.fennolia.tech.btctracker.localData.LocalDataManager
import com.fennolia.tech.btctracker.model.PaymenData
import com.fennolia.tech.btctracker.model.UserLoginRequest
import com.fennolia.tech.btctracker.model.VerifCode
import com.fennolia.tech.btctracker.screen.SignIn
import com.fennolia.tech.btctracker.userTrack.RouteScreen
import java.time.Duration
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the main looper, its clock going on a frame at a time, until the condition holds:
 * Retrofit's callbacks arrive on it.
 */
fun waitUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "condition not met in $timeoutMs ms" }
        Thread.sleep(20)
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

val app get() = RuntimeEnvironment.getApplication() as TestApp

val prefs get() = LocalDataManager()

fun pref(key: String) = prefs.getSharedPreference(app, key, null)

/** The activity the given one started, waiting for it. */
fun started(activity: Activity): Intent {
    var intent: Intent? = null
    waitUntil { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
    return intent!!
}

/** A verified account made through the app's API client, as sign-up and verification make it. */
fun newAccount(name: String): String {
    val email = "$name@mail.test"
    val saved = getApi().createUser(UserLoginRequest(name, email, "secret1")).execute().body()!!
    getApi().verifyCode(VerifCode(TestApp.backend.verificationCode(email), saved.verification!!)).execute()
    return email
}

/**
 * Signs in with stored credentials, as the app does, and opens the main screen it starts. Its Home's
 * payment status comes back first, so that no test leaves that Home while the reply is on its way.
 */
fun signedIn(name: String): ActivityController<RouteScreen> {
    prefs.setSharedPreference(app, "mail", newAccount(name))
    prefs.setSharedPreference(app, "password", "secret1")
    val signIn = Robolectric.buildActivity(SignIn::class.java).setup().get()
    val next = started(signIn)
    assertEquals(RouteScreen::class.java.name, next.component!!.className)
    val route = Robolectric.buildActivity(RouteScreen::class.java, next).setup()
    waitUntil { pref("payment") != null }
    return route
}

/** The fragment the main screen's navigation shows. */
fun RouteScreen.shown(): androidx.fragment.app.Fragment {
    idle()
    return host().childFragmentManager.primaryNavigationFragment!!
}

private fun RouteScreen.host() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

fun RouteScreen.nav() = host().navController

/** Lays a list out on a phone-sized screen and returns its rows, first row first. */
fun rows(list: RecyclerView): List<View> {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 4000)
    return (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { list.getChildAdapterPosition(it) }
}

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

/** A signed-in account made premium through the server's payment path, as a purchase makes it. */
fun premiumRoute(name: String): RouteScreen {
    val route = signedIn(name).get()
    getApi().sendPaymentData(pref("access_token")!!, PaymenData("six_month_membership", "token-$name")).execute()
    return route
}

fun RouteScreen.open(item: Int): androidx.fragment.app.Fragment {
    findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = item
    return shown()
}

/**
 * Chooses a spinner entry; the spinner reports it when it is laid out. A change of its entries is
 * laid out first, as it is before a user can choose.
 */
fun choose(spinner: Spinner, position: Int) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    spinner.setSelection(position)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

fun items(spinner: Spinner) = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() }

/** Another user's session: a new account signed in through the app's API client. */
fun otherUser(name: String): String {
    val email = newAccount(name)
    return getApi().loginUser(UserLoginRequest(null, email, "secret1", "Android", "1.0.2", 1, null)).execute().body()!!.token!!
}
