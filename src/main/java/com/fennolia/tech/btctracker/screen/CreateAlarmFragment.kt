/*
 * Builds the screen for creating a periodic price alarm: it loads the markets, then the coins and
 * notification types of the chosen market, reads a minute/hour/day interval and posts the choice
 * to the server. The calls run in a chain: onViewCreated runs init, which binds the views, builds
 * adapters over the list fields and checks the trial state, and then requests the markets. The
 * market reply fills the market spinner, and each market selection requests that market's coins
 * and notification types. Selection listeners write into shared fields such as selMarketId,
 * selCoinId, selnotification and the three interval indices, which saveBtnListener reads when the
 * button is pressed. Network replies arrive later through Retrofit callbacks, so the views and
 * adapters from init must exist before any reply is handled.
 */
package com.fennolia.tech.btctracker.screen

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.android.billingclient.api.BillingClient
import com.google.android.material.tabs.TabLayout
import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.api.getApi
import com.fennolia.tech.btctracker.localData.LocalDataManager
import com.fennolia.tech.btctracker.model.FreeTrial
import com.fennolia.tech.btctracker.model.UserSaveResponse
import com.fennolia.tech.btctracker.model.market.MarketModel
import com.fennolia.tech.btctracker.model.track.PeriodicPriceTrackDataSaveRequest
import com.fennolia.tech.btctracker.model.track.SelectBoxResponse
import com.toptoche.searchablespinnerlibrary.SearchableSpinner
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateAlarmFragment : Fragment() {

    lateinit var market: Spinner
    lateinit var coin: SearchableSpinner
    private lateinit var coinAdapter: ArrayAdapter<String>
    private lateinit var notificationAdapter: ArrayAdapter<String>
    lateinit var ntf: Spinner
    lateinit var tabLayout: TabLayout
    /**
     * Defaults sent in the save request until a selection listener overwrites them with the id at
     * the selected position.
     */
    var selMarketId = 0L
    var selCoinId = 1L
    var selnotification = "0"
    private var billingClient: BillingClient? = null
    private lateinit var marketAdapter: ArrayAdapter<String>
    lateinit var hourSpinner: Spinner
    var listIndex: Long = 0L
    /**
     * Interval choices as strings. Their positions are what minuteIndex, hourIndex and dayIndex
     * hold, and saveBtnListener parses the strings as numbers.
     */
    var minuteList: MutableList<String> = mutableListOf()
    var hourList: MutableList<String> = mutableListOf()
    var dayList: MutableList<String> = mutableListOf()
    /**
     * Parallel lists: the label at position i in marketList belongs to the id at position i in
     * marketListId, and the same holds for the notification, coin and track pairs. Spinner
     * positions are turned into ids through this shared index.
     */
    val marketList: MutableList<String> = mutableListOf()
    val marketListId: MutableList<Long> = mutableListOf()
    val notificationTypeList: MutableList<String> = mutableListOf()
    val notificationTypeListId: MutableList<Long> = mutableListOf()
    val coinList: MutableList<String> = mutableListOf()
    val coinListId: MutableList<Long> = mutableListOf()
    val trackList: MutableList<String> = mutableListOf()
    val trackListId: MutableList<Long> = mutableListOf()
    val localData = LocalDataManager()

    /**
     * Positions last reported by the minute, hour and day spinners. They start at 0, the first
     * entry, until a spinner reports a selection.
     */
    var minuteIndex: Int = 0
    var hourIndex: Int = 0
    var dayIndex: Int = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_create_alarm, container, false)
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called for the toolbar.
        setHasOptionsMenu(true)

        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_menu, menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabLayout = view.findViewById(R.id.tabLayout)
        // The fragment's own toolbar becomes the activity's action bar, so the toolbar_menu items
        // inflated in onCreateOptionsMenu appear on it; the title is emptied so only the menu
        // shows.
        val mToolbar = requireView().findViewById<Toolbar>(R.id.toolbarCreateA)
        (activity as AppCompatActivity).setSupportActionBar(mToolbar)
        (activity as AppCompatActivity?)!!.supportActionBar!!.show()
        (activity as AppCompatActivity).title = ""
        // init must run before initDateSpinners, because that method uses hourSpinner. It must
        // also run before the market response arrives, which uses market and marketAdapter.
        init()
        // Asynchronous: this returns at once, and the market spinner is filled only when the reply
        // arrives.
        getAllMarkets()
        initDateSpinners()
        navigateBetweenAlarms()
        val btnNext = view.findViewById<Button>(R.id.btnSave)
        btnNext.setOnClickListener {
            saveBtnListener()
        }
    }

    /**
     * Each adapter wraps the list field object itself, so later clear and add calls on those lists
     * are what the spinners show once the adapter is set or set again. checkTrial runs first but
     * only sends a request, so the view lookups below complete before its reply is handled.
     */
    fun init() {
        checkTrial()
        hourSpinner = requireView().findViewById(R.id.spinHour)
        market = requireView().findViewById(R.id.spinMark)
        coin = requireView().findViewById(R.id.spinCoin)
        coin.setTitle("Select Item")
        coin.setPositiveButton("OK")
        ntf = requireView().findViewById(R.id.spinNotifType)
        marketAdapter =
            ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, marketList)
        coinAdapter = ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, coinList)
        notificationAdapter =
            ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, notificationTypeList)
        marketAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        coinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        notificationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

    }

    /**
     * The access token is read from shared preferences with an empty default and sent as is. A
     * reply without a body changes nothing, and a failed call is ignored.
     */
    private fun checkTrial() {
        getApi().isFreeTrail("${localData.getSharedPreference(requireContext(), "access_token", "")}").enqueue(object : Callback<FreeTrial>{
            override fun onResponse(call: Call<FreeTrial>, response: Response<FreeTrial>) {

                if(response.body() != null){
                    // When freeStatus is false a dialog is shown. OK navigates home with the
                    // argument true, and both Cancel and dismissing the dialog navigate home
                    // through R.id.toHome, so every path out of the dialog leaves this screen.
                    if (!response.body()!!.freeStatus){
                        val alertDialog = AlertDialog.Builder(requireContext())
                            .setTitle(resources.getString(R.string.pay))
                            .setMessage(resources.getString(R.string.paymessage))
                            .setPositiveButton(android.R.string.ok) { _, _ ->
                                val toHome =
                                    CreateAlarmFragmentDirections.actionCreateAlarmFragmentToNavigationHome(true)
                                this@CreateAlarmFragment.findNavController().navigate(toHome)

                            }
                            .setNegativeButton(android.R.string.cancel) { _, _ ->
                                this@CreateAlarmFragment.findNavController().navigate(R.id.toHome)
                            }
                            .setOnCancelListener { this@CreateAlarmFragment.findNavController().navigate(R.id.toHome) }
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show()
                    }}
                // Stores the payment flag and end date for other screens: "1" and paymentEndDate
                // when freeStatus is true, otherwise "0" for both keys.
                if(response.body() != null){
                    if(response.body()!!.freeStatus){
                        localData.setSharedPreference(requireContext(),"payment","1")
                        localData.setSharedPreference(requireContext(),"date",response.body()!!.paymentEndDate)
                    }else{
                        localData.setSharedPreference(requireContext(),"payment","0")
                        localData.setSharedPreference(requireContext(),"date","0")
                    }
                }

            }

            override fun onFailure(call: Call<FreeTrial>, t: Throwable) {

            }

        })
    }

    /**
     * Chat and profile items navigate away. Any other item id only falls through to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionChat -> {
                this.findNavController().navigate(R.id.toChat)
            }
            R.id.actionProfile -> {
                this.findNavController().navigate(R.id.toProfile)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun getAllMarkets() {
        getApi().getAllMarkets(
            "${localData.getSharedPreference(requireContext(), "access_token", "")}"
        ).enqueue(object : Callback<MarketModel> {
            override fun onResponse(call: Call<MarketModel>, response: Response<MarketModel>) {
                // A reply with an error status has no body, so the market spinner stays empty and
                // only the success path is logged.
                if (response.body() != null) {
                    afterMarketSelected(response.body()!!)
                    Log.i("mmmm", response.body().toString())
                }
            }

            override fun onFailure(call: Call<MarketModel>, t: Throwable?) {
                Log.i("mmmm", "${t?.message}")
            }

        })
    }

    fun navigateBetweenAlarms() {
        // The first tab is selected before the listener is attached, so this selection triggers no
        // navigation. Only tabs 1 and 2 lead to the other alarm screens, and position 0 stays
        // here.
        tabLayout.getTabAt(0)!!.select()
        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val position = tab.position
                Log.i("TabNav", position.toString())
                when (position) {

                    1 -> {
                        NavHostFragment.findNavController(this@CreateAlarmFragment)
                            .navigate(R.id.action_createAlarmFragment_to_degereGoreFragment)
                    }

                    2 -> {
                        NavHostFragment.findNavController(this@CreateAlarmFragment)
                            .navigate(R.id.action_createAlarmFragment_to_oranaGoreFragment)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    fun initDateSpinners() {
        // Starts at 1, so the initial minute list holds "1" to "59" (59 entries), matching the
        // hour-at-position-0 case in the hour listener below.
        var i: Int = 1
        while (i < 60) {
            minuteList.add(i.toString())
            i++
        }
        // These lists are replaced by resource arrays here, before their adapters are created
        // below, so each adapter wraps the new list object.
        hourList =
            requireActivity().resources.getStringArray(R.array.hourList).toMutableList()
        dayList =
            requireActivity().resources.getStringArray(R.array.dayList).toMutableList()
        val minuteSpin = requireView().findViewById<Spinner>(R.id.spinMinute)
        val minuteAdapter =
            ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, minuteList)

        minuteSpin.adapter = minuteAdapter
        minuteSpin.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    minuteIndex = position
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {

                }
            }

        val hourAdapter =
            ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, hourList)
        // hourSpinner was bound in init, which is why init must run before this method.
        hourSpinner.adapter = hourAdapter
        hourSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                hourIndex = position
                Log.i("index", position.toString())
                // With a non-zero hour the minute list may start at 0
                if (hourIndex != 0) {
                    // Rebuilds the same list object in place so minuteAdapter, which wraps it, can
                    // be notified. A non-zero hour gives "0" to "59" (60 entries), and position 0
                    // gives "1" to "59". minuteIndex is not reset, so position 5 reads "6" before
                    // the switch and "5" after it.
                    minuteList.clear()
                    var i: Int = 0
                    while (i < 60) {
                        minuteList.add(i.toString())
                        i++
                    }
                    minuteAdapter.notifyDataSetChanged()
                } else {
                    minuteList.clear()
                    var i: Int = 1
                    while (i < 60) {
                        minuteList.add(i.toString())
                        i++
                    }
                    minuteAdapter.notifyDataSetChanged()
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {}

        }

        val daySpin = requireView().findViewById<Spinner>(R.id.spinDay)
        val dayAdapter =
            ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, dayList)
        // dayIndex follows this spinner, and saveBtnListener multiplies that day value by 1440.
        daySpin.adapter = dayAdapter
        daySpin.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    dayIndex = position
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {

                }
            }

    }

    /**
     * Entries replace what the lists hold, which a view made again still finds there.
     */
    fun afterMarketSelected(response: MarketModel) {
        marketList.clear()
        marketListId.clear()
        for (i in response.marketList) {
            marketList.add(i.value)
            marketListId.add(i.id)
        }
        // Set after the lists are filled so the spinner reads the new entries. Selecting a market,
        // including the first entry the spinner reports, triggers a coin request for that market.
        market.adapter = marketAdapter
        market.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The position maps to the id through the parallel marketListId list.
                    selMarketId = marketListId.get(position)
                    getCoinList(selMarketId)
                    Log.i("mm", selMarketId.toString())
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {

                }
            }
    }

    fun saveBtnListener() {
        Log.i("sdada", "sdasddsad")
        // The interval is in minutes: minute + hour*60 + day*1440. For example, minute "30", hour
        // "2" and day "1" give 30 + 120 + 1440 = 1590. Every entry at the chosen positions must
        // parse as an integer, or toInt throws.
        val periodicTime =
            minuteList.get(minuteIndex).toInt() + hourList.get(hourIndex).toInt() * 60 + dayList.get(
                dayIndex
            ).toInt() * 1440
        // Sends the currently selected coin, market, notification type and interval, with the
        // stored access token as the second argument.
        getApi().periodicPriceAlertSave(
            PeriodicPriceTrackDataSaveRequest(
                selCoinId,
                selMarketId,
                selnotification,
                periodicTime.toLong()
            ),
            "${localData.getSharedPreference(requireContext(), "access_token", "")}"
        ).enqueue(object : Callback<UserSaveResponse> {
            override fun onResponse(
                call: Call<UserSaveResponse>,
                response: Response<UserSaveResponse>
            ) {
                // A screen left before the reply has no activity to show the toast with.
                if (response.isSuccessful && isAdded) {
                    // A reply whose message equals "E" shows nothing, and any other successful
                    // reply shows "DONE".
                    if (!response.body()!!.message.equals("E")) {
                        Toast.makeText(
                            requireActivity().applicationContext,
                            "DONE",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            }

            override fun onFailure(call: Call<UserSaveResponse>, t: Throwable) {
                // The isAdded check prevents requireContext from throwing once the fragment has
                // been detached.
                if (isAdded) Toast.makeText(requireContext(), R.string.smthngwrong, Toast.LENGTH_SHORT).show()
            }

        })
    }

    private fun getCoinList(id: Long) {
        // The lists are emptied as soon as the market changes, before the request is sent. The id
        // is passed as a string in the query.
        notificationTypeList.clear()
        notificationTypeListId.clear()
        coinList.clear()
        coinListId.clear()

        getApi().getStaticAlertOptions(
            "${localData.getSharedPreference(requireContext(), "access_token", "")}",
            "$id"
        ).enqueue(object : Callback<SelectBoxResponse> {
            override fun onResponse(
                call: Call<SelectBoxResponse>,
                response: Response<SelectBoxResponse>
            ) {
                // An error status has no body and leaves the spinners empty.
                if (response.body() == null) return
                // Handled on the main thread through Retrofit's callback, where the spinners can
                // be changed directly.
                adaptCoinSpinner(response.body()!!)
                Log.i("mmm", response.body().toString())
            }

            override fun onFailure(call: Call<SelectBoxResponse>, t: Throwable) {

            }

        })
    }

    private fun adaptCoinSpinner(response: SelectBoxResponse) {
        // Cleared again here, since an earlier market's reply may have filled them meanwhile.
        notificationTypeList.clear()
        notificationTypeListId.clear()
        coinList.clear()
        coinListId.clear()

        // Labels combine symbol and BigDecimal price with trailing zeros stripped and printed
        // without exponent: a price of 1200.00 strips to 1.2E+3, which toPlainString prints as
        // "1200", giving "BTC  -  1200".
        for (i in response.coinList) {
            coinList.add("${i.symbol}  -  ${i.price.stripTrailingZeros().toPlainString()}")
            coinListId.add(i.id)
        }
        // Setting the adapter again makes the searchable spinner re-read coinList after it was
        // rebuilt in place.
        coin.adapter = coinAdapter
        coin.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // selCoinId comes from the id at the same position, not from the displayed
                    // label.
                    selCoinId = coinListId.get(position)
                    Log.i("coinid", "${coinListId.get(position)}")
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {

                }
            }

        // Notification types follow the same parallel-list pattern, and their adapter is attached
        // once the lists are filled.
        for (i in response.notificationType) {
            notificationTypeList.add(i.value)
            notificationTypeListId.add(i.id)
        }
        ntf.adapter = notificationAdapter
        ntf.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The id is stored as a string because the save request takes selnotification
                    // in that form.
                    selnotification = notificationTypeListId.get(position).toString()
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {

                }
            }


    }


}
