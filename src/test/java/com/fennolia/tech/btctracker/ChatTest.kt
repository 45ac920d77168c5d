/*
 * Exercises chat rooms, a coin's paged chat and the live chat under Robolectric, using the API
 * directly to post as other users and to check what reached the server. rooms() prepares a
 * signed-in user with a favourite coin, passes through Home so its coins reach the activity, and
 * opens the room list. The list is ready once it holds six rooms. The coin chat test traces
 * paging, in-list and standalone ads, and posting. The live chat tests advance the main looper's
 * clock by refreshTime to trigger polls, and check that polling stops once the screen is left and
 * starts again after the app resumes. Tests that leave before a reply hold the backend's monitor,
 * then wait on the server before letting replies land.
 */
package com.fennolia.tech.btctracker

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.ads.nativetemplates.TemplateView
import com.fennolia.tech.btctracker.api.getApi
import com.fennolia.tech.btctracker.chat.ChatFragment
import com.fennolia.tech.btctracker.chat.ChatFragmentArgs
import com.fennolia.tech.btctracker.chat.ChatRoomsFragment
import com.fennolia.tech.btctracker.model.SendMessage
import com.fennolia.tech.btctracker.screen.Home
import com.fennolia.tech.btctracker.screen.LiveChatFragment
import com.fennolia.tech.btctracker.userTrack.RouteScreen
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Chat rooms, a coin's chat and the live chat. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    /**
     * Matches a date and time shaped as four digits, dash, two, dash, two, space, then three pairs
     * of digits split by colons.
     */
    private val timeFormat = Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")

    private fun rooms(name: String): Pair<RouteScreen, RecyclerView> {
        val route = signedIn(name).get()
        // Coin 4 is made a favourite before Home loads, so it leads the room list.
        getApi().addFavorite(pref("access_token")!!, 4).execute()
        // Home reads the favourite, and hands its coins on when it stops
        route.nav().navigate(R.id.toHome)
        // Home must hold all six coins before it is left, or the rooms would get fewer.
        waitUntil { (route.shown() as Home).exportHash.size == 6 }
        shadowOf(route).clickMenuItem(R.id.actionChat)
        val list = (route.shown() as ChatRoomsFragment).requireView().findViewById<RecyclerView>(R.id.recChatRooms)
        waitUntil { list.adapter!!.itemCount == 6 && rows(list).any { it.text(R.id.coinNameTxt) == "Bitcoin (BTC)" } }
        return route to list
    }

    @Test
    fun roomsAreNamedWithFavouritesFirstAndSearchable() {
        val (route, list) = rooms("aylin")
        val shown = rows(list)
        // The favourite, coin 4, comes first and alone carries the star.
        assertEquals("Ripple (XRP)", shown[0].text(R.id.coinNameTxt))
        assertEquals(View.VISIBLE, shown[0].findViewById<View>(R.id.starRoom).visibility)
        assertEquals(View.GONE, shown[1].findViewById<View>(R.id.starRoom).visibility)

        val search = route.shown().requireView().findViewById<SearchView>(R.id.searchRoom)
        // The query matches room names case-insensitively: "bit" leaves only Bitcoin. An empty
        // query brings back all six rooms.
        search.setQuery("bit", false)
        assertEquals(listOf("Bitcoin (BTC)"), rows(list).map { it.text(R.id.coinNameTxt) })
        search.setQuery("", false)
        assertEquals(6, rows(list).size)
    }

    @Test
    fun coinChatPagesPostsAndShowsAnAdToAFreeAccount() {
        val other = otherUser("burak")
        // Twelve messages from another user go to coin 2, enough for two pages of ten.
        for (i in 1..12) getApi().postDictMessage(other, SendMessage("m$i", 2)).execute()
        val (route, list) = rooms("cansu")
        rows(list).first { it.text(R.id.coinNameTxt) == "Ethereum (ETH)" }.performClick()
        val chat = route.shown() as ChatFragment
        assertEquals(2L, chat.args.coinId)
        val view = chat.requireView()
        val messages = view.findViewById<RecyclerView>(R.id.recChatMessage)
        // the newest ten, the newest at the bottom (a reversed layout's first position), with an
        // ad between the fifth and the sixth for a free account
        val entries = { rows(messages).mapNotNull { it.findViewById<TextView>(R.id.txtEntry)?.text?.toString() } }
        // Ten messages plus one ad row make 11 items. The ad sits at index 5.
        waitUntil { messages.adapter!!.itemCount == 11 }
        assertEquals((12 downTo 3).map { "m$it" }, entries())
        val shown = rows(messages)
        assertNotNull(shown[5].findViewById<View>(R.id.my_template))
        assertTrue(shown.last().text(R.id.txtDate).matches(Regex("burak - $timeFormat")))
        val pages = view.findViewById<Spinner>(R.id.pageSpinner)
        // Twelve messages at ten per page give two pages.
        assertEquals(listOf("1", "2"), items(pages))
        assertEquals(2, pages.count)
        // The standalone ad stays hidden while the page has at least five messages.
        assertEquals(View.GONE, view.findViewById<View>(R.id.my_template).visibility)
        // laid out, the page spinner reports page 1 and asks for it again: that reply lands first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(300)
        idle()

        choose(pages, 1)
        // Page index 1 holds the two oldest, m2 and m1, with no ad row among them.
        waitUntil { messages.adapter!!.itemCount == 2 }
        assertEquals(listOf("m2", "m1"), entries())
        // under 5 messages a free account sees an ad
        waitUntil { view.findViewById<View>(R.id.my_template).visibility == View.VISIBLE }

        // a post shows at the bottom of the first page, which the newest fill
        choose(pages, 0)
        waitUntil { messages.adapter!!.itemCount == 11 }
        val field = view.findViewById<EditText>(R.id.messageField)
        // A blank message is tapped first. Had it been posted, it would show in entries and shift
        // the list checked below.
        field.setText("   ")
        view.findViewById<AppCompatButton>(R.id.sendButton).performClick()
        field.setText("hello")
        view.findViewById<AppCompatButton>(R.id.sendButton).performClick()
        waitUntil { entries().firstOrNull() == "hello" }
        assertEquals("", field.text.toString())
        // The page keeps ten messages, so hello pushes m3 off the first page.
        assertEquals(listOf("hello") + (12 downTo 4).map { "m$it" }, entries())
    }

    @Test
    fun premiumAccountSeesNoAdInAnEmptyChat() {
        val route = premiumRoute("deniz")
        route.nav().navigate(R.id.toHome)
        waitUntil { pref("payment") == "1" }
        // A premium account opens coin 5's chat, which has no messages.
        route.nav().navigate(R.id.chatFragment, ChatFragmentArgs(5).toBundle())
        val view = route.shown().requireView()
        // Real time for the replies, then one second of looper time, before the ad's visibility is
        // read.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, view.findViewById<TemplateView>(R.id.my_template).visibility)
    }

    @Test
    fun liveChatShowsOwnMessagesAsSentAndPollsUntilItStops() {
        val other = otherUser("emre")
        getApi().postMessages(other, SendMessage("hi all")).execute()
        val route = signedIn("figen").get()
        val live = route.open(R.id.liveChatFragment) as LiveChatFragment
        val view = live.requireView()
        val messages = view.findViewById<RecyclerView>(R.id.recChatMessage)
        waitUntil { messages.adapter!!.itemCount >= 1 }
        view.findViewById<EditText>(R.id.messageField).setText("hello emre")
        view.findViewById<AppCompatButton>(R.id.sendButton).performClick()
        waitUntil { live.messageList.any { it.body == "hello emre" } }
        val shown = rows(messages)
        val mine = shown.first { it.text(R.id.receivedTxt) == "hello emre" }
        val theirs = shown.first { it.text(R.id.receivedTxt) == "hi all" }
        // Own messages use a row with no name view. Other people's rows show the sender.
        assertNull(mine.findViewById<View>(R.id.nameTxt))
        assertEquals("emre", theirs.text(R.id.nameTxt))
        assertTrue(mine.text(R.id.receivedDateTxt).matches(timeFormat))

        // the list is fetched again every refreshTime seconds the server gives
        getApi().postMessages(other, SendMessage("are you there")).execute()
        // Advancing the main looper by refreshTime seconds triggers the next fetch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(live.refreshTime.toLong()))
        waitUntil { live.messageList.any { it.body == "are you there" } }

        route.open(R.id.navigation_home)
        getApi().postMessages(other, SendMessage("gone?")).execute()
        // Thirty seconds pass after leaving, yet "gone?" never appears, so polling stopped. The
        // earlier list is still held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        Thread.sleep(300)
        idle()
        assertNotNull(live.messageList.firstOrNull())
        assertTrue(live.messageList.none { it.body == "gone?" })
    }

    @Test
    fun aCoinChatLeftBeforeItsRepliesTakesThemQuietly() {
        val route = signedIn("gaye").get()
        synchronized(TestApp.backend) {
            route.nav().navigate(R.id.chatFragment, ChatFragmentArgs(3).toBundle())
            val view = route.shown().requireView()
            view.findViewById<EditText>(R.id.messageField).setText("bye")
            view.findViewById<AppCompatButton>(R.id.sendButton).performClick()
            route.nav().popBackStack()
            idle()
        }
        // Reading page 0 of coin 3, ten per page, straight from the API confirms that "bye"
        // reached the server after the screen was left.
        waitUntil { getApi().getPageOf(pref("access_token")!!, 0, 10, 3).execute().body()!!.data.any { it.body == "bye" } }
        Thread.sleep(300)
        idle()
    }

    @Test
    fun liveChatPollsAgainWhenTheAppComesBack() {
        val other = otherUser("halil")
        getApi().postMessages(other, SendMessage("still here?")).execute()
        val controller = signedIn("ilke")
        val live = controller.get().open(R.id.liveChatFragment) as LiveChatFragment
        waitUntil { live.messageList.isNotEmpty() }
        // Pausing and stopping, then restarting and resuming, must leave the live chat polling
        // again.
        controller.pause().stop()
        idle()
        controller.restart().resume()
        getApi().postMessages(other, SendMessage("back again")).execute()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(live.refreshTime.toLong()))
        waitUntil { live.messageList.any { it.body == "back again" } }

        // a message sent just before leaving: its reply finds the screen gone
        synchronized(TestApp.backend) {
            live.requireView().findViewById<EditText>(R.id.messageField).setText("see you")
            live.requireView().findViewById<AppCompatButton>(R.id.sendButton).performClick()
            controller.get().open(R.id.navigation_home)
        }
        // The sent message is checked on the server, since the screen is already gone.
        waitUntil { getApi().getMessages(other).execute().body()!!.data.any { it.body == "see you" } }
        Thread.sleep(300)
        idle()
    }
}
