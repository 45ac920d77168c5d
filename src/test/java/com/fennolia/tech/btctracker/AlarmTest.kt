/*
 * Drives the alarm screens under Robolectric against TestApp.backend, checking what each screen
 * shows and which alarms the backend ends up holding. Each test gets a route from premiumRoute or
 * signedIn and moves between fragments with the navigation controller. It then works the spinners,
 * text fields and buttons, and reads the saved alarms back with TestApp.backend.alarmsOf. Replies
 * come off the main thread, so each assertion waits on visible state or on the backend first, and
 * replies() lets late replies land. Several tests click and navigate while holding the backend's
 * monitor, so the screen is gone by the time the reply is handled.
 */
package com.fennolia.tech.btctracker

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.fennolia.tech.btctracker.api.getApi
import com.fennolia.tech.btctracker.enum_.TrackerType
import com.fennolia.tech.btctracker.model.track.PeriodicPriceTrackDataSaveRequest
import com.fennolia.tech.btctracker.model.track.SelectedTrackDataSaveRequest
import com.fennolia.tech.btctracker.model.track.StaticTrackDataSaveRequest
import com.fennolia.tech.btctracker.screen.AlarmFragment
import com.fennolia.tech.btctracker.screen.CreateAlarmFragment
import com.fennolia.tech.btctracker.screen.DegereGoreFragment
import com.fennolia.tech.btctracker.screen.Home
import com.fennolia.tech.btctracker.screen.OranaGoreFragment
import com.fennolia.tech.btctracker.userTrack.RouteScreen
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The alarm list and the periodic, value and ratio alarms. */
@RunWith(RobolectricTestRunner::class)
class AlarmTest {
    private fun View.spinner(id: Int) = findViewById<Spinner>(id)

    /**
     * A toast such as DONE follows the server's reply, not the click, so it is waited for rather
     * than read at once.
     */
    private fun toastIs(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }

    /** Lets the server's replies in flight reach the screens. */
    private fun replies() {
        // Real time first, so work off the main thread can finish and post back, then idle() runs
        // what it posted.
        Thread.sleep(300)
        idle()
    }

    /** A premium account's value or ratio screen, reached from a new alarm, once its options came. */
    private fun alarmScreen(route: RouteScreen, action: Int, notifications: Int): View {
        route.nav().navigate(R.id.createAlarmFragment)
        route.nav().navigate(action)
        val view = route.shown().requireView()
        // The safe call covers the moment before any adapter is set.
        waitUntil { view.spinner(notifications).adapter?.count == 2 }
        return view
    }

    @Test
    fun periodicAlarmIsSavedWithItsMinutesHoursAndDaysInMinutes() {
        val route = premiumRoute("tuna")
        val view = (route.open(R.id.createAlarmFragment) as CreateAlarmFragment).requireView()
        waitUntil { view.spinner(R.id.spinNotifType).adapter?.count == 2 }
        // A coin entry must read as the symbol, two spaces, a dash, two spaces and a price.
        assertEquals(listOf("Binance", "FTX", "Gate.io"), items(view.spinner(R.id.spinMark)))
        assertTrue(items(view.spinner(R.id.spinCoin))[0].matches(Regex("BTCUSDT {2}- {2}[0-9.]+")))
        // with hour 0 the minutes run 1..59, with any other hour 0..59
        assertEquals((1..59).map { "$it" }, items(view.spinner(R.id.spinMinute)))
        // Hours end at 23 and days at 7. Together with the minute rule above, these make the
        // choices traced at the save below.
        assertEquals("23", items(view.spinner(R.id.spinHour)).last())
        assertEquals("7", items(view.spinner(R.id.spinDay)).last())

        // Choosing another market reloads the options, so they are waited for again before a coin
        // is chosen.
        choose(view.spinner(R.id.spinMark), 1)
        waitUntil { view.spinner(R.id.spinNotifType).adapter.count == 2 }
        choose(view.spinner(R.id.spinCoin), 2)
        choose(view.spinner(R.id.spinNotifType), 1)
        choose(view.spinner(R.id.spinHour), 2)
        // With hour index 2 chosen instead of hour 0, the minute list now starts at 0.
        assertEquals((0..59).map { "$it" }, items(view.spinner(R.id.spinMinute)))
        choose(view.spinner(R.id.spinMinute), 5)
        choose(view.spinner(R.id.spinDay), 1)
        view.findViewById<Button>(R.id.btnSave).performClick()
        toastIs("DONE")
        val alarm = TestApp.backend.alarmsOf("tuna@mail.test").single()
        // Market index 1 gives id 2, coin index 2 gives id 3 and notification index 1 gives 2.
        // Minute index 5, hour index 2 and day index 1 give 5 + 2 * 60 + 1440 = 1565 minutes.
        assertEquals(listOf(3L, 2L, 2L, 5L + 2 * 60 + 1440), listOf(alarm.coin.id, alarm.marketId, alarm.notification, alarm.minutes))
    }

    @Test
    fun freeAccountIsSentHomeByThePayDialogAndTabsSwitchScreens() {
        // The pay dialog is expected as soon as the create screen opens for this account.
        val route = signedIn("umut").get()
        route.open(R.id.createAlarmFragment)
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val pay = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.pay), org.robolectric.Shadows.shadowOf(pay).title)
        pay.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(route.shown() is Home)

        // Cleared so the next wait only sees a dialog shown after this point.
        ShadowAlertDialog.reset()
        val create = route.open(R.id.createAlarmFragment)
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        // Cancelling also lands on Home, and the payment preference stays 0.
        ShadowAlertDialog.getLatestAlertDialog().cancel()
        assertTrue(route.shown() is Home)
        assertEquals("0", pref("payment"))

        route.open(R.id.createAlarmFragment)
        route.shown().requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        assertTrue(route.shown() is DegereGoreFragment)
        route.shown().requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        assertTrue(route.shown() is OranaGoreFragment)
        route.shown().requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
        assertTrue(route.shown() is CreateAlarmFragment)
        // Tab 0 shows a new CreateAlarmFragment, not the instance opened earlier.
        assertTrue(create !== route.shown())
    }

    @Test
    fun valueAlarmNeedsANumericPrice() {
        val view = alarmScreen(premiumRoute("vedat"), R.id.action_createAlarmFragment_to_degereGoreFragment, R.id.spinNotifDeger)
        assertEquals(listOf(app.getString(R.string.type), app.getString(R.string.price)),
            listOf(view.text(R.id.textview8), view.text(R.id.textview9)))
        choose(view.spinner(R.id.spinCoinDeger), 1)
        choose(view.spinner(R.id.spinTrackTypeDeger), 1)
        val price = view.findViewById<EditText>(R.id.edtPrice)
        val save = view.findViewById<AppCompatButton>(R.id.btnDegerSave)
        // An empty price, then letters, then a negative number are each refused with a toast. The
        // single() below confirms that none of them was saved.
        save.performClick()
        assertEquals("Lütfen değer giriniz", ShadowToast.getTextOfLatestToast())
        for (wrong in listOf("abc", "-5")) {
            price.setText(wrong)
            save.performClick()
            assertEquals(app.getString(R.string.notValid), ShadowToast.getTextOfLatestToast())
        }
        price.setText("1750.5")
        save.performClick()
        toastIs("DONE")
        val alarm = TestApp.backend.alarmsOf("vedat@mail.test").single()
        // Coin index 1 gives id 2, and track type index 1 gives Below.
        assertEquals(listOf(2L, "Below", BigDecimal("1750.5")), listOf(alarm.coin.id, alarm.type, alarm.value))
    }

    @Test
    fun ratioAlarmSendsBelowNegated() {
        val view = alarmScreen(premiumRoute("yusuf"), R.id.action_createAlarmFragment_to_oranaGoreFragment, R.id.spinNotifTypeOran)
        assertEquals(app.getString(R.string.type), view.text(R.id.textview9))
        // The ratio screen offers only these four intervals in minutes.
        assertEquals(listOf("5", "15", "30", "60"), items(view.spinner(R.id.spinMinuteOran)))
        val save = view.findViewById<AppCompatButton>(R.id.btnRatioSave)
        save.performClick()
        assertEquals("Lütfen oran giriniz", ShadowToast.getTextOfLatestToast())
        choose(view.spinner(R.id.spinMinuteOran), 2)
        choose(view.spinner(R.id.spinTrackTypeOran), 1)
        view.findViewById<EditText>(R.id.edtRatio).setText("3")
        save.performClick()
        toastIs("DONE")
        val alarm = TestApp.backend.alarmsOf("yusuf@mail.test").single()
        // Below is stored as a negated ratio, so 3 becomes -3. Minute index 2 of 5, 15, 30, 60
        // gives 30.
        assertEquals(listOf("Below", BigDecimal("-3"), 30L), listOf(alarm.type, alarm.value, alarm.minutes))

        // the network goes down after the next save, before the list that follows it
        view.findViewById<EditText>(R.id.edtRatio).setText("5")
        save.performClick()
        // Polls up to 500 times at 10 ms, about five seconds, until the second alarm is on the
        // backend, so going offline cuts only the reload.
        for (i in 1..500) if (TestApp.backend.alarmsOf("yusuf@mail.test").size < 2) Thread.sleep(10)
        TestApp.backend.offline = true
        // The finally block brings the backend back online even if idle or replies throws.
        try {
            idle()
            replies()
        } finally {
            TestApp.backend.offline = false
        }
    }

    @Test
    fun alarmListShowsDeletesOneAndDeletesAll() {
        val route = premiumRoute("zeki")
        val token = pref("access_token")!!
        // Stored straight through the API: periodic alarms of 1565 and 30 minutes, and one value
        // alarm at 30000 Above.
        getApi().periodicPriceAlertSave(PeriodicPriceTrackDataSaveRequest(1, 1, "1", 1565), token).execute()
        getApi().periodicPriceAlertSave(PeriodicPriceTrackDataSaveRequest(2, 1, "2", 30), token).execute()
        getApi().staticAlertSave(StaticTrackDataSaveRequest(2, 1, "2", BigDecimal("30000"), TrackerType.Above), token).execute()

        val alarms = route.open(R.id.alarmFragment) as AlarmFragment
        val view = alarms.requireView()
        val periodic = view.findViewById<RecyclerView>(R.id.rec1)
        val value = view.findViewById<RecyclerView>(R.id.rec2)
        // Two periodic alarms and one value alarm are expected. The ratio list is empty.
        waitUntil { periodic.adapter!!.itemCount == 2 && value.adapter!!.itemCount == 1 }
        // oranText shows while the ratio list is empty. süreText stays hidden because the periodic
        // list has rows.
        waitUntil { view.findViewById<View>(R.id.oranText).visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.süreText).visibility)
        val rows = rows(periodic)
        // 1565 minutes is 1440 + 120 + 5, shown as one day, two hours and five minutes.
        assertEquals(listOf("BTCUSDT", "Push", "Binance", "1 Gün 2 Saat 5 Dakika"),
            listOf(R.id.txtName, R.id.txtTitle, R.id.txtInfo, R.id.changeType).map { rows[0].text(it) })
        // a whole price reads in full, not in exponent form
        assertEquals("Above - 30000", rows(value)[0].text(R.id.changeType))

        rows[1].findViewById<AppCompatButton>(R.id.btnDelete).performClick()
        // The one alarm left locally is kept by identity, so a fresh object in trackList proves
        // the list was fetched again.
        val kept = alarms.trackList.single()
        waitUntil { TestApp.backend.alarmsOf("zeki@mail.test").size == 2 }
        // the list comes again from the server before all is deleted, so no later reply is older
        waitUntil { alarms.trackList.singleOrNull()?.let { it !== kept } == true }
        // The 1565-minute alarm survives, so the second row, the 30-minute one, was the one
        // deleted.
        assertEquals(1565L, TestApp.backend.alarmsOf("zeki@mail.test").first { it.kind == "periodic" }.minutes)

        view.findViewById<AppCompatButton>(R.id.deleteAll).performClick()
        val ask = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Both lists empty out and the backend holds nothing, after which süreText shows again.
        waitUntil { periodic.adapter!!.itemCount == 0 && value.adapter!!.itemCount == 0 }
        assertTrue(TestApp.backend.alarmsOf("zeki@mail.test").isEmpty())
        waitUntil { view.findViewById<View>(R.id.süreText).visibility == View.VISIBLE }
    }

    @Test
    fun rowsTappedBeforeTheReplyDeleteTheirOwnAlarmsAndALeftScreenTakesTheReplies() {
        val route = premiumRoute("ayla")
        val token = pref("access_token")!!
        // Two coins, each with a periodic, a value and a ratio alarm, give every list two rows.
        for (coin in 1L..2L) {
            getApi().periodicPriceAlertSave(PeriodicPriceTrackDataSaveRequest(coin, 1, "1", 30), token).execute()
            getApi().staticAlertSave(StaticTrackDataSaveRequest(coin, 1, "1", BigDecimal("100"), TrackerType.Above), token).execute()
            getApi().selectTrackerSave(SelectedTrackDataSaveRequest(coin, 1, 15, "1", BigDecimal("2"), TrackerType.Above), token).execute()
        }
        val view = route.open(R.id.alarmFragment).requireView()
        val lists = listOf(R.id.rec1, R.id.rec2, R.id.rec3).map { view.findViewById<RecyclerView>(it) }
        waitUntil { lists.all { it.adapter!!.itemCount == 2 } }
        // Both rows of each list are tapped without waiting for a reply. The backend emptying out
        // shows that each row deleted its own alarm.
        for (list in lists) {
            val shown = rows(list)
            shown[0].findViewById<AppCompatButton>(R.id.btnDelete).performClick()
            shown[1].findViewById<AppCompatButton>(R.id.btnDelete).performClick()
        }
        waitUntil { TestApp.backend.alarmsOf("ayla@mail.test").isEmpty() }

        // the screen is left before the delete-all reply comes
        synchronized(TestApp.backend) {
            view.findViewById<AppCompatButton>(R.id.deleteAll).performClick()
            (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertTrue(route.open(R.id.navigation_home) is Home)
        }
        // Lets the delete-all reply reach the screen that was left.
        replies()
    }

    @Test
    fun anExpiredTokenLeavesTheAlarmScreensEmptyAndNoRatioIsSavedWithoutMinutes() {
        val route = premiumRoute("kerem")
        val create = (route.open(R.id.createAlarmFragment) as CreateAlarmFragment).requireView()
        waitUntil { create.spinner(R.id.spinNotifType).adapter?.count == 2 }
        // From here every request carries this token, so the following loads come back empty.
        prefs.setSharedPreference(app, "access_token", "Bearer expired")
        choose(create.spinner(R.id.spinMark), 1)
        replies()
        // With the market reload refused, no coins are listed.
        assertEquals(0, create.spinner(R.id.spinCoin).adapter.count)

        route.nav().navigate(R.id.action_createAlarmFragment_to_degereGoreFragment)
        val value = route.shown().requireView()
        replies()
        // The value screen never gets a market adapter.
        assertEquals(null, value.spinner(R.id.spinMarkDeger).adapter)
        route.nav().navigate(R.id.action_degereGoreFragment_to_oranaGoreFragment)
        val ratio = route.shown().requireView()
        replies()
        ratio.findViewById<EditText>(R.id.edtRatio).setText("3")
        ratio.findViewById<AppCompatButton>(R.id.btnRatioSave).performClick()
        // With no minute choices loaded, a ratio of 3 is still refused as not valid.
        assertEquals(app.getString(R.string.notValid), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun savingAndLeavingBeforeTheReplyKeepsTheAlarms() {
        val route = premiumRoute("leyla")
        /** Saves and goes Home before the reply, which then finds the screen gone. */
        fun saveAndLeave(save: View, alarms: Int) {
            // The click and the move to Home happen under the backend's monitor. The count waited
            // for next then confirms that the alarm was stored anyway.
            synchronized(TestApp.backend) {
                save.performClick()
                route.open(R.id.navigation_home)
            }
            waitUntil { TestApp.backend.alarmsOf("leyla@mail.test").size == alarms }
            replies()
        }
        val value = alarmScreen(route, R.id.action_createAlarmFragment_to_degereGoreFragment, R.id.spinNotifDeger)
        value.findViewById<EditText>(R.id.edtPrice).setText("1900")
        saveAndLeave(value.findViewById(R.id.btnDegerSave), 1)

        val ratio = alarmScreen(route, R.id.action_createAlarmFragment_to_oranaGoreFragment, R.id.spinNotifTypeOran)
        ratio.findViewById<EditText>(R.id.edtRatio).setText("4")
        saveAndLeave(ratio.findViewById(R.id.btnRatioSave), 2)

        val create = route.open(R.id.createAlarmFragment).requireView()
        waitUntil { create.spinner(R.id.spinNotifType).adapter?.count == 2 }
        // The create screen is saved with its first choices untouched.
        saveAndLeave(create.findViewById(R.id.btnSave), 3)
    }

    @Test
    fun marketsAreListedOnceWhenTheValueScreenComesBack() {
        val route = premiumRoute("mine")
        alarmScreen(route, R.id.action_createAlarmFragment_to_degereGoreFragment, R.id.spinNotifDeger)
        route.nav().navigate(R.id.toChat)
        idle()
        // Returning from the chat makes the value screen load its markets again.
        route.nav().popBackStack()
        val again = route.shown().requireView()
        waitUntil { again.spinner(R.id.spinMarkDeger).adapter != null }
        // Three markets, not six, so the second load replaces the first.
        assertEquals(listOf("Binance", "FTX", "Gate.io"), items(again.spinner(R.id.spinMarkDeger)))
    }
}
