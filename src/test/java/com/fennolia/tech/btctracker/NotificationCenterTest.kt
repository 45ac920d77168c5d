/*
 * These Robolectric tests cover the notification centre screen. Each one signs in a fresh account,
 * posts notifications to it through the test backend and navigates there from Home. It then lays
 * out the RecyclerView's rows to read titles, messages, dates and ad rows. The first test follows
 * paging to the second page, where ads stand at every fifth position after the first, and then the
 * way back to Home. The second takes the backend offline while the next page is asked for. It then
 * checks that the page arrives on a later scroll and that a recreated view starts again from the
 * first page without doubling it.
 */
package com.fennolia.tech.btctracker

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.ads.nativetemplates.TemplateView
import com.fennolia.tech.btctracker.screen.Home
import com.fennolia.tech.btctracker.screen.NotificationCenterFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The notification centre. */
@RunWith(RobolectricTestRunner::class)
class NotificationCenterTest {
    @Test
    fun pagesOfThirtyWithAdRowsForAFreeAccount() {
        val route = signedIn("pelin").get()
        // the welcome notification of sign-up is the oldest; 34 more come after it
        for (i in 1..34) TestApp.backend.notify("pelin@mail.test", "Title $i", "Message $i", "Mail")
        route.nav().navigate(R.id.action_navigation_home_to_notificationCenterFragment)
        val centre = route.shown() as NotificationCenterFragment
        val list = centre.requireView().findViewById<RecyclerView>(R.id.notificationViewRecycler)
        // 30 entries and, for a free account, an ad row after each fourth entry past the first five
        waitUntil { list.adapter!!.itemCount == 37 }
        // Runs work posted to the main looper with its clock moved on, so the rows are settled
        // before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        val shown = rows(list)
        assertEquals("Title 34", shown[0].text(R.id.title))
        // The openTime view joins the message, a blank line and the fourth argument given to
        // notify.
        assertEquals("Message 34\n\nMail", shown[0].text(R.id.openTime))
        // The date is shown as year-month-day and hours:minutes:seconds, which the pattern checks
        // without fixing a value.
        assertTrue(shown[0].text(R.id.notifDate).matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))
        // every fifth row but the first is an ad for a free account
        idle()
        for ((position, row) in shown.withIndex()) {
            val ad = row.findViewById<TemplateView>(R.id.my_template)
            // For example, position 5 must hold an ad and position 4 must not, and position 0
            // never does.
            assertEquals(position % 5 == 0 && position != 0, ad != null)
            // The ad template's first child is the TextView whose text is checked.
            if (ad != null) assertEquals("Ad", ((ad as ViewGroup).getChildAt(0) as TextView).text)
        }

        // reaching the bottom loads the next page after the first
        list.smoothScrollToPosition(36)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // 43 is the 35 entries plus 8 ad rows at positions 5 to 40.
        waitUntil { list.adapter!!.itemCount == 43 }
        // every one of the 35 entries is shown, in order, and the ads stand between them
        val titles = (0 until 43).map {
            // RecyclerView binds only rows near the visible area, so each position is scrolled to
            // and laid out before its view holder is looked up.
            list.scrollToPosition(it)
            rows(list)
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.title)?.text?.toString()
        }
        // The newest entry comes first and the sign-up welcome comes last, with no entry missing
        // or repeated.
        assertEquals((34 downTo 1).map { "Title $it" } + "Welcome", titles.filterNotNull())
        assertEquals((5..40 step 5).toList(), titles.indices.filter { titles[it] == null })
        val last = (list.findViewHolderForAdapterPosition(42)!!.itemView)
        // The welcome text holds the account's name followed by the mobile_notif string.
        assertEquals("Welcome to BtcTracker, pelin\n\n" + app.getString(R.string.mobile_notif), last.text(R.id.openTime))

        // Clicking the notificationView image leads back to Home.
        centre.requireView().findViewById<AppCompatImageView>(R.id.notificationView).performClick()
        assertTrue(route.shown() is Home)
    }

    @Test
    fun aPageThatFailedIsAskedForAgainAndAViewMadeAgainRepeatsNone() {
        val route = signedIn("rita").get()
        for (i in 1..34) TestApp.backend.notify("rita@mail.test", "Title $i", "Message $i", "Mail")
        route.nav().navigate(R.id.action_navigation_home_to_notificationCenterFragment)
        // A var, because returning to this screen builds a new RecyclerView that must be looked up
        // again.
        var list = route.shown().requireView().findViewById<RecyclerView>(R.id.notificationViewRecycler)
        waitUntil { list.adapter!!.itemCount == 37 }
        rows(list)
        TestApp.backend.offline = true
        // try/finally puts the backend back online even if the toast never comes, so the later
        // steps and tests are not left offline.
        try {
            list.smoothScrollToPosition(36)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            // The smthngwrong toast is the only sign the test reads that the page request failed.
            waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.smthngwrong) }
        } finally {
            TestApp.backend.offline = false
        }
        // the page that failed comes when the bottom is reached again
        list.smoothScrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        list.smoothScrollToPosition(36)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // 43, not more, shows the failed page was added once.
        waitUntil { list.adapter!!.itemCount == 43 }

        // Going to the chat screen and back destroys and recreates the centre's view, with a new
        // notification added meanwhile.
        route.nav().navigate(R.id.toChat)
        idle()
        TestApp.backend.notify("rita@mail.test", "Title 35", "Message 35", "Mail")
        route.nav().popBackStack()
        list = route.shown().requireView().findViewById(R.id.notificationViewRecycler)
        // the first page again, with the newest on top
        waitUntil { list.adapter!!.itemCount == 37 && rows(list)[0].text(R.id.title) == "Title 35" }
        // Waiting a while and idling lets any late page replies land, so the count of 37 shows
        // that no page was appended twice.
        Thread.sleep(300)
        idle()
        assertEquals(37, list.adapter!!.itemCount)
    }
}
