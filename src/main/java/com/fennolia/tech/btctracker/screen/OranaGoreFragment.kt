/*
 * Sets up a ratio-based tracker: it loads the markets, then each chosen market's coins, minute
 * intervals and notification types, and saves the chosen combination with a signed ratio.
 * onViewCreated binds the views, fills the track-type spinner, selects the third tab and wires the
 * tab navigation, then requests the markets. Choosing a market calls getCoinList, whose reply
 * fills the other spinners through adaptCoinSpinner. Spinner listeners copy each choice into
 * fields that saveRatioClick later reads. Every request sends the access token read through
 * LocalDataManager, and a successful save refetches the user's tracks into trackList.
 */
package com.fennolia.tech.btctracker.screen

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
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast

import androidx.annotation.NonNull
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController

import com.google.android.material.tabs.TabLayout
import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.api.getApi
import com.fennolia.tech.btctracker.enum_.TrackerType
import com.fennolia.tech.btctracker.localData.LocalDataManager
import com.fennolia.tech.btctracker.model.UserSaveResponse
import com.fennolia.tech.btctracker.model.market.MarketModel
import com.fennolia.tech.btctracker.model.track.RatioResponse
import com.fennolia.tech.btctracker.model.track.SelectedTrackDataSaveRequest
import com.fennolia.tech.btctracker.model.track.UserTrackListResponse
import com.toptoche.searchablespinnerlibrary.SearchableSpinner

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Choices are mirrored into plain fields, so a save uses whatever each spinner last reported, or
 * the field defaults if a spinner never fired.
 */
class OranaGoreFragment : Fragment() {

    lateinit var tabLayout: TabLayout
    lateinit var minuteSpinner: Spinner
    lateinit var hourSpinner: Spinner

    lateinit var coin: SearchableSpinner
    lateinit var market: Spinner
    lateinit var ntf: Spinner

    private lateinit var minuteAdapter: ArrayAdapter<String>

    /**
     * Parallel lists filled by userTrackListScreen: index i of trackList is the text for the id at
     * index i of trackListId.
     */
    val trackList = mutableListOf<String>()
    val trackListId = mutableListOf<Long>()

    var listIndex = 0L

    /**
     * A position in minuteList, not a minute value; saveRatioClick checks it against
     * minuteList.size before reading it.
     */
    var minuteIndex = 0

    /**
     * Defaults hold until a spinner reports a choice; selnotification keeps a notification id as
     * text, and Above matches the first entry that initTrackType shows.
     */
    var selMarketId = 0L
    var selCoinId = 1L
    var selnotification = "0"
    var selAboveBelow: TrackerType = TrackerType.Above

    var selMinute = 0L

    private lateinit var marketAdapter: ArrayAdapter<String>

    private lateinit var coinAdapter: ArrayAdapter<String>

    private lateinit var notificationAdapter: ArrayAdapter<String>

    lateinit var ratioText : EditText

    /**
     * Each adapter is built over one of these lists and reads it directly, so clearing or adding
     * to a list changes what its spinner shows once the adapter is set again.
     */
    val minuteList = mutableListOf<String>()

    val marketList = mutableListOf<String>()
    val marketListId = mutableListOf<Long>()

    val coinList = mutableListOf<String>()
    val coinListId = mutableListOf<Long>()

    val notificationTypeList = mutableListOf<String>()
    val notificationTypeListId = mutableListOf<Long>()

    val localData = LocalDataManager()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true)
        // setHasOptionsMenu(true) just above is what makes the fragment's onCreateOptionsMenu run,
        // so the toolbar menu handled in onOptionsItemSelected appears.
        return inflater.inflate(R.layout.fragment_orana_gore, container, false)
    }


    /**
     * Chat and profile items navigate first; every item, handled or not, still returns the
     * superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.actionChat -> {
                findNavController().navigate(R.id.toChat)
            }

            R.id.actionProfile -> {
                findNavController().navigate(R.id.toProfile)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView() works here because onViewCreated runs only after onCreateView has returned
        // the inflated layout.
        val btnSave = requireView().findViewById<AppCompatButton>(R.id.btnRatioSave)

        //toolbar
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbarOran)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar!!.show()
        (activity as AppCompatActivity).title = ""

        // init must come before getAllMarkets, because the market reply uses the lateinit spinners
        // and adapters that init assigns.
        init()
        initTrackType()


        navigateBetweenFrags()
        getAllMarkets()
        btnSave.setOnClickListener {
            saveRatioClick()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Binds the views and builds the adapters but attaches none of them; each adapter is set only
     * when its data arrives.
     */
    fun init() {
        ratioText= requireView().findViewById(R.id.edtRatio)
        market = requireView().findViewById(R.id.spinMarkOran)
        marketAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            marketList
        )
        coin = requireView().findViewById(R.id.spinCoinOran)
        coin.setTitle("Select Item")
        coin.setPositiveButton("OK")
        coinAdapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, coinList)

        ntf = requireView().findViewById(R.id.spinNotifTypeOran)
        notificationAdapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, notificationTypeList)

        minuteSpinner = requireView().findViewById(R.id.spinMinuteOran)
        minuteAdapter = ArrayAdapter(requireContext(),android.R.layout.simple_spinner_item,minuteList)

        //setDropdown
        marketAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        coinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        notificationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        minuteAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }



    /**
     * The when below maps by position, so the order of trackTypes must stay Above, Below, All;
     * position 2 or any later one gives All.
     */
    fun initTrackType() {
        val trackSpinner = requireView().findViewById<Spinner>(R.id.spinTrackTypeOran)
        val trackTypes = listOf(
            "Above",
            "Below",
            "All"
        )
        val trackAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item,
            trackTypes)

        trackAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        trackSpinner.setAdapter(trackAdapter)
        trackSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                selAboveBelow = when (position) {
                    0 -> TrackerType.Above
                    1 -> TrackerType.Below
                    else -> TrackerType.All
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        })
    }

    /**
     * Tab 2 is selected before the listener is attached, so marking this screen's own tab does not
     * trigger navigation; getTabAt(2)!! needs at least three tabs.
     */
    fun navigateBetweenFrags() {

        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.getTabAt(2)!!.select()

        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                Log.i("Mert", tab.position.toString())
                // Tabs 0 and 1 lead to the other two tracker screens; tab 2 is this screen and
                // does nothing.
                when (tab.position) {
                    0 -> NavHostFragment.findNavController(this@OranaGoreFragment)
                        .navigate(R.id.action_oranaGoreFragment_to_createAlarmFragment)
                    1 -> NavHostFragment.findNavController(this@OranaGoreFragment)
                        .navigate(R.id.action_oranaGoreFragment_to_degereGoreFragment)
                    else -> {

                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })
    }


    /**
     * The token is read with an empty default, and the resulting string is sent as it stands.
     */
    fun getAllMarkets() {
        getApi().getAllMarkets(localData.getSharedPreference(requireContext(), "access_token","").toString()).enqueue(object : Callback<MarketModel?> {
            override fun onResponse(
                @NonNull call: Call<MarketModel?>,
                @NonNull response: Response<MarketModel?>
            ) {
                // An error status, such as an expired token, has no body and leaves no markets.
                if (response.body() == null) return
                afterMarketSelected(response.body()!!)
                Log.i("mmmm", response.body().toString())
            }

            override fun onFailure(@NonNull call: Call<MarketModel?>, @NonNull t: Throwable) {

                Log.i("mmmm", t.message.toString())
            }
        })
    }


    /**
     * Rebuilds marketList and marketListId as parallel lists from the reply, then attaches the
     * adapter and listener.
     */
    fun afterMarketSelected(response: MarketModel) {
        // A view made again finds the markets of the last one still here.
        marketList.clear()
        marketListId.clear()
        for (m in response.marketList) {
            marketList.add(m.value)
            marketListId.add(m.id)
        }

        // Once a non-empty adapter is set, the spinner reports its first item as selected, so the
        // first market's coins load without any user action.
        market.setAdapter(marketAdapter)

        market.onItemSelectedListener = (object: AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position p in the spinner is index p in marketListId, because both lists were
                // filled in the same loop.
                selMarketId = marketListId[position]
                market.setSelection(position)
                getCoinList(selMarketId)
                Log.i("mm", selMarketId.toString())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        })
    }

    /**
     * The option lists are emptied before the request, so until the reply arrives minuteList is
     * empty and saveRatioClick rejects a save instead of using the old market's minutes.
     */
    fun getCoinList(id: Long) {
        notificationTypeListId.clear()
        notificationTypeList.clear()
        coinListId.clear()
        coinList.clear()
        minuteList.clear()



        getApi().getRatioList(localData.getSharedPreference(requireContext(), "access_token","").toString(),id.toString()).enqueue(object : Callback<RatioResponse?> {
            override fun onResponse(
                @NonNull call: Call<RatioResponse?>,
                @NonNull response: Response<RatioResponse?>
            ) {
                if (response.body() == null) return
                adaptCoinSpinner(response.body()!!)
                Log.i("mmm", response.body().toString())
            }

            override fun onFailure(@NonNull call: Call<RatioResponse?>, @NonNull t: Throwable) {
                // The isAdded check keeps requireContext from throwing when the reply comes after
                // the fragment has left its activity.
                if (isAdded) Toast.makeText(requireContext(), R.string.smthngwrong, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Fills coins, minutes and notification types from one reply, attaches each adapter and
     * listener, and keeps each id list parallel to its label list.
     */
    fun adaptCoinSpinner(response: RatioResponse) {
        // Cleared again here, since an earlier market's reply may have filled them meanwhile.
        notificationTypeListId.clear()
        notificationTypeList.clear()
        coinListId.clear()
        coinList.clear()
        minuteList.clear()

        for (c in response.coinList) {
            // The label joins symbol and price: "BTC" with price 1.2300 becomes "BTC  -  1.23";
            // toPlainString keeps a value like 1E+2 as "100".
            coinList.add(c.symbol + "  -  " + c.price.stripTrailingZeros().toPlainString())
            coinListId.add(c.id)
        }

        for (m in response.minute) {
            // Any fractional part is dropped, so 15.0 is shown as "15"; saveRatioClick later reads
            // this text back with toLong.
            minuteList.add(m.toLong().toString())
        }

        // Setting the adapter again makes the spinner redraw from the lists just refilled.
        coin.setAdapter(coinAdapter)
        coin.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                selCoinId = coinListId[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        })

        minuteSpinner.setAdapter(minuteAdapter)
        minuteSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                minuteIndex = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        })

        for (n in response.notificationType) {
            notificationTypeList.add(n.value)
            notificationTypeListId.add(n.id)
        }
        ntf.setAdapter(notificationAdapter)
        ntf.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The id is kept as text because the save request takes the notification type as a
                // string.
                selnotification = notificationTypeListId[position].toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        })
    }

    fun saveRatioClick(){
        // Blank or whitespace-only ratio text is rejected before any parsing.
        if (ratioText.text.toString().trim().length <= 0){
            Toast.makeText(requireActivity().applicationContext, "Lütfen oran giriniz", Toast.LENGTH_SHORT).show()
            return
        }
        // The minutes come with the market's options; until then there is none to save.
        if (minuteIndex >= minuteList.size) {
            Toast.makeText(requireActivity().applicationContext, R.string.notValid, Toast.LENGTH_SHORT).show()
            return
        }
        Log.i("Mert", minuteList[minuteIndex])
        // The typed ratio is parsed as a decimal; only its sign is adjusted below.
        var selRatio = ratioText.text.toString().toBigDecimal()



        // For Below the sign is flipped, so typing 2.5 sends -2.5; Above and All send 2.5
        // unchanged.
        if (selAboveBelow == TrackerType.Below){
            selRatio = -selRatio
        }

        // The minute value sent is the text at minuteIndex read back as a Long, along with the
        // stored coin, market and notification choices.
        getApi().selectTrackerSave(
            SelectedTrackDataSaveRequest(
                selCoinId,
                selMarketId,
                minuteList[minuteIndex].toLong(),
                selnotification.toString(),
                selRatio,
                selAboveBelow
            ),localData.getSharedPreference(requireActivity().applicationContext, "access_token","").toString()
        ).enqueue(object : Callback<UserSaveResponse?> {
            override fun onResponse(
                @NonNull call: Call<UserSaveResponse?>,
                @NonNull response: Response<UserSaveResponse?>
            ) {
                // A screen left before the reply has no activity to go on with.
                if (response.isSuccessful && isAdded) {
                    // A body message of "E" ends handling with no navigation and no toast.
                    if (response.body()!!.message == "E"){
                        return
                    }
                    // Only a successful save with any other message refetches the track list and
                    // shows the confirmation toast.
                    userTrackListScreen()
                    Log.i("Mert", "tdsing()")
                    Toast.makeText(requireActivity().applicationContext, "DONE", Toast.LENGTH_SHORT).show()

                }
            }

            override fun onFailure(@NonNull call: Call<UserSaveResponse?>, @NonNull t: Throwable) {
                Log.i("Mert", "tdsing()")
                if (isAdded) Toast.makeText(requireContext(), R.string.smthngwrong, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Fetches the user's saved tracks with the stored token and rebuilds trackList and trackListId
     * from the reply.
     */
    fun userTrackListScreen() {

        val localDataManager = LocalDataManager()
        getApi().getUserTrackList(localDataManager.getSharedPreference(requireActivity().applicationContext, "access_token","").toString()).enqueue(object : Callback<UserTrackListResponse?> {
                override fun onResponse(
                    @NonNull call: Call<UserTrackListResponse?>,
                    @NonNull response: Response<UserTrackListResponse?>
                ) {
                    // The lists are rebuilt from scratch on each fetch with a body, so repeated
                    // saves do not duplicate entries.
                    if (response.body() == null) return
                    trackList.clear()
                    trackListId.clear()
                    // Each track becomes one slash-joined line; market "M1", coin "BTC", minute
                    // 15, type Above, ratio 2.5 and notification "Mail" give
                    // "M1/BTC/15min/Above/2.5/Mail", using only the first notification type.
                    for (j in response.body()!!.data) {
                        trackList.add(
                            j.market
                                + "/" + j.coin
                                + "/" + j.minute
                                + "min/" + j.type
                                + "/" + j.ratio
                                + "/" + j.notificationType[0].value
                        )
                        trackListId.add(j.userTrackId)
                    }
                    Log.i("Mert", trackList.toString())
                }

                override fun onFailure(@NonNull call: Call<UserTrackListResponse?>, @NonNull t: Throwable) {
                    // The list is only logged, so a failure leaves it as it was.
                }

            })
    }

}
