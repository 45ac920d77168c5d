/*
 * Checks Home's live price list under Robolectric: prices matching the backend's ticker, change
 * colours, search, favourites, and navigation out to notifications, profile and chat. loadedHome
 * signs in and waits until the coin map and then the list hold all six coins. It advances the main
 * looper's clock five seconds to force another poll, because the first ticker reply can come
 * before the coin list. The later tests advance the clock the same way to make the next price poll
 * happen, including after the app has been paused and resumed.
 */
package com.fennolia.tech.btctracker

import android.graphics.Color
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.fennolia.tech.btctracker.model.DicDetails
import com.fennolia.tech.btctracker.screen.Home
import com.fennolia.tech.btctracker.userTrack.RouteScreen
import com.fennolia.tech.btctracker.screen.NotificationCenterFragment
import com.fennolia.tech.btctracker.screen.ProfileFragment
import com.fennolia.tech.btctracker.chat.ChatRoomsFragment
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Live prices, favourites and the ways out of Home. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private fun loadedHome(name: String): Pair<RouteScreen, RecyclerView> {
        val route = signedIn(name).get()
        val home = route.shown() as Home
        val list = home.requireView().findViewById<RecyclerView>(R.id.liveDataRecycler)
        // the first ticker answer may come before the coin list: the next poll, 5 s on, fills it
        waitUntil { home.hashMap.size == 6 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitUntil { list.adapter!!.itemCount == 6 }
        return route to list
    }

    /**
     * Turns a symbol into the shown name, so BTCUSDT becomes "BTC / USDT".
     */
    private fun row(list: RecyclerView, symbol: String) =
        rows(list).first { it.text(R.id.coinName) == symbol.removeSuffix("USDT") + " / USDT" }

    @Test
    fun pricesFollowTheTickerInTheColourOfTheirChange() {
        val (_, list) = loadedHome("lale")
        assertEquals("0", pref("payment"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val btc = TestApp.backend.coins.first { it.symbol == "BTCUSDT" }
        // compareTo ignores scale, so "30000.0" and 30000 count as equal.
        waitUntil { BigDecimal(row(list, "BTCUSDT").text(R.id.coinValue)).compareTo(btc.price) == 0 }
        for (row in rows(list)) {
            val change = row.text(R.id.coinChangeValue)
            assertTrue(change.startsWith("% "))
            val colour = row.findViewById<TextView>(R.id.coinValue).currentTextColor
            // A change containing a minus is shown red, and any other in green #7ea038.
            assertEquals(if (change.contains("-")) Color.RED else Color.parseColor("#7ea038"), colour)
        }
    }

    @Test
    fun searchFiltersByNameAndClearingRestores() {
        val (_, list) = loadedHome("mert")
        val search = list.rootView.findViewById<SearchView>(R.id.searchCoin)
        // A trailing space still leaves only ETH.
        search.setQuery("eth ", false)
        assertEquals(listOf("ETH / USDT"), rows(list).map { it.text(R.id.coinName) })
        search.setQuery("", false)
        assertEquals(6, rows(list).size)
    }

    @Test
    fun starMakesAFavouriteOnTheServerAndMovesItFirst() {
        val (route, list) = loadedHome("nil")
        row(list, "SOLUSDT").findViewById<AppCompatImageView>(R.id.starImage).performClick()
        // The starred coin moves first at once, before the server has answered. The server then
        // holds coin 6 as the only favourite.
        assertEquals("SOL / USDT", rows(list)[0].text(R.id.coinName))
        waitUntil { TestApp.backend.favouritesOf("nil@mail.test") == setOf(6L) }
        row(list, "SOLUSDT").findViewById<AppCompatImageView>(R.id.starImage).performClick()
        waitUntil { TestApp.backend.favouritesOf("nil@mail.test").isEmpty() }
        // leaving Home hands its coins to the activity, where the chat rooms read them
        route.nav().navigate(R.id.toChat)
        assertTrue(route.shown() is ChatRoomsFragment)
        @Suppress("UNCHECKED_CAST")
        val coins = route.intent.extras!!.getSerializable("HashMap") as HashMap<Long, DicDetails>
        assertEquals(6, coins.size)
    }

    @Test
    fun bellAndToolbarLeadToNotificationsProfileAndChat() {
        val route = signedIn("oya").get()
        route.shown().requireView().findViewById<AppCompatImageView>(R.id.notificationView).performClick()
        assertTrue(route.shown() is NotificationCenterFragment)
        route.nav().navigate(R.id.toHome)
        idle()
        shadowOf(route).clickMenuItem(R.id.actionProfile)
        val profile = route.shown() as ProfileFragment
        // the profile's account status comes back before it is left, as a user would see it
        waitUntil { profile.requireView().findViewById<TextView>(R.id.premiumDate).text.isNotEmpty() }
        route.nav().navigate(R.id.toHome)
        idle()
        shadowOf(route).clickMenuItem(R.id.actionChat)
        assertTrue(route.shown() is ChatRoomsFragment)
    }

    @Test
    fun pricesAreStillPolledAfterTheAppComesBack() {
        val controller = signedIn("sena")
        val home = controller.get().shown() as Home
        waitUntil { home.mainList.size == 6 }
        controller.pause().stop()
        idle()
        // Prices taken while stopped must differ after resuming and advancing five seconds, which
        // shows that polling resumed.
        val before = home.mainList.map { it.lastPrice }
        controller.restart().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitUntil { home.mainList.map { it.lastPrice } != before }
    }
}
