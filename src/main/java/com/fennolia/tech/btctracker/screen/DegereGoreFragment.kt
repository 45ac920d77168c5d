/*
 * A screen for creating a price alert: the user picks a market, a coin on that market, a
 * notification type and whether to watch for a price above or below a typed value, then saves it
 * to the server. Once the view exists, the views and adapters are bound and the market list is
 * requested. Choosing a market requests that market's coins and notification types, which refill
 * the other two spinners. Each spinner's listener writes the chosen id into a sel field, and the
 * save click reads those fields into one request. Every call sends the access token read through
 * LocalDataManager, and after a save that succeeds the user's alert list is fetched again.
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
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.google.android.material.tabs.TabLayout
import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.api.getApi
import com.fennolia.tech.btctracker.enum_.TrackerType
import com.fennolia.tech.btctracker.localData.LocalDataManager
import com.fennolia.tech.btctracker.model.UserSaveResponse
import com.fennolia.tech.btctracker.model.market.MarketModel
import com.fennolia.tech.btctracker.model.track.SelectBoxResponse
import com.fennolia.tech.btctracker.model.track.StaticTrackDataSaveRequest
import com.fennolia.tech.btctracker.model.track.UserStaticTrackListResponse
import com.toptoche.searchablespinnerlibrary.SearchableSpinner

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DegereGoreFragment : Fragment() {

    lateinit var priceText: EditText
    lateinit var market: Spinner
    lateinit var coin: SearchableSpinner
    /**
     * The adapters are built over marketList, coinList and notificationTypeList themselves, not
     * over copies, so refilling a list changes what its spinner shows.
     */
    private lateinit var marketAdapter: ArrayAdapter<String>
    private lateinit var coinAdapter: ArrayAdapter<String>

    lateinit var hourSpinner: Spinner
    lateinit var ntf: Spinner
    lateinit var tabLayout: TabLayout
    lateinit var saveButton: Button
    private lateinit var notificationAdapter: ArrayAdapter<String>
    /**
     * One text line per saved alert, with trackListId holding that alert's id at the same index.
     */
    val trackList = mutableListOf<String>()
    val trackListId = mutableListOf<Long>()
    var listIndex: Long = 0

    /**
     * Values sent if save is pressed before a spinner has reported a choice: coin id 1, market id
     * 0, notification "0" and Above.
     */
    var selCoinId: Long = 1
    var selMarketId: Long = 0
    var selnotification: String ="0"
    var selAboveBelow: TrackerType = TrackerType.Above

    /**
     * Each name list is paired with the id list below it, so a spinner position indexes both.
     */
    val marketList = mutableListOf<String>()
    val marketListId = mutableListOf<Long>()
    val coinList = mutableListOf<String>()
    val coinListId = mutableListOf<Long>()
    val notificationTypeList = mutableListOf<String>()
    val notificationTypeListId = mutableListOf<Long>()

    /**
     * Read only for the "access_token" preference, with an empty string as the default when
     * nothing is stored.
     */
    val localData = LocalDataManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_degere_gore, container, false)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every helper looks its views up through requireView, so none of them may run before
        // onCreateView has returned the inflated view.
        saveButton = requireView().findViewById<Button>(R.id.btnDegerSave)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbarDeger)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar!!.show()
        (activity as AppCompatActivity).setTitle("")
        // init must run before getAllMarkets and the save listener, because the market reply uses
        // market and marketAdapter and the save click reads priceText.
        init()
        initTrackType()
        navigateBetweenFrags()
        getAllMarkets()
        userTrackListScreen()
        saveButton.setOnClickListener {
            btnDegerSaveClick()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Only binds the views and builds the adapters; each adapter is attached to its spinner later,
     * once its data has arrived.
     */
    private fun init() {
        priceText = requireView().findViewById<EditText>(R.id.edtPrice)
        market = requireView().findViewById<Spinner>(R.id.spinMarkDeger)
        coin = requireView().findViewById<SearchableSpinner>(R.id.spinCoinDeger)
        // Title and button text of the search dialog that the coin spinner opens.
        coin.setTitle("Select Item")
        coin.setPositiveButton("OK")

        ntf = requireView().findViewById<Spinner>(R.id.spinNotifDeger)


        marketAdapter = ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, marketList)
        coinAdapter = ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, coinList)
        notificationAdapter = ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, notificationTypeList)

        marketAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        coinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        notificationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

    }

    fun initTrackType() {
        val spinner = requireView().findViewById<Spinner>(R.id.spinTrackTypeDeger)

        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            listOf("Above", "Below")
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // The list holds only two items, so only position 0 or 1 arrives here and the All
                // branch is not reached from this spinner.
                selAboveBelow = when (position) {
                    0 -> TrackerType.Above
                    1 -> TrackerType.Below
                    else -> TrackerType.All
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // Nothing selected
            }
        }
    }

    fun navigateBetweenFrags(){
        val layout = requireView().findViewById<TabLayout>(R.id.tabLayout)
        val tabLayoutIndex: TabLayout.Tab = layout.getTabAt(1)!!
        // This screen's own tab is selected before the listener is attached, so the call marks the
        // tab without navigating.
        tabLayoutIndex.select()
        layout.setOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val pos: Int = tab.position
                Log.i("Mert","$pos")
                // Tab 1 is this screen, so only tabs 0 and 2 navigate away.
                when (pos) {
                    0 -> {
                        findNavController().navigate(R.id.action_degereGoreFragment_to_createAlarmFragment)
                    }
                    2 -> {
                        findNavController().navigate(R.id.action_degereGoreFragment_to_oranaGoreFragment)
                    }
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.actionChat -> {
                findNavController().navigate(R.id.toChat)
            }
            R.id.actionProfile -> {
                findNavController().navigate(R.id.toProfile)
            }
            android.R.id.home ->{
                findNavController().navigate(R.id.toHome)
            }

        }
        // Whether or not a navigation happened above, the result is whatever the base class
        // returns.
        return super.onOptionsItemSelected(item)
    }

    fun getAllMarkets(){
        // When no token is stored, the empty default is what goes into the request.
        getApi().getAllMarkets(localData.getSharedPreference(requireContext(),"access_token","").toString()).enqueue(object :
            Callback<MarketModel> {
            override fun onResponse(call: Call<MarketModel>, response: Response<MarketModel>) {
                // An error status, such as an expired token, has no body and leaves no markets.
                if (response.body() == null) return
                afterMarketSelected(response.body()!!)
                Log.i("mmmm",response.body().toString())
            }

            override fun onFailure(call: Call<MarketModel>?, t: Throwable?) {
                Log.i("mmmm",t?.message.toString())
            }
        })
    }

    fun afterMarketSelected(response: MarketModel){
        // A view made again finds the markets of the last one still here.
        marketList.clear()
        marketListId.clear()
        // The spinner's adapter is attached only after both lists are filled, so the first
        // selection can already index marketListId.
        for (detail in response.marketList){
            marketList.add(detail.value)
            marketListId.add(detail.id)
        }
        market.adapter = marketAdapter
        market.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, item: Int, id: Long){
                // The position indexes the id list, so picking the third market sends
                // marketListId[2] on to getCoinList.
                selMarketId =  marketListId[item]
                market.setSelection(item)
                getCoinList(selMarketId)
                Log.i("mm",selMarketId.toString())
            }
            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }

    /**
     * Empties both option lists before asking the server for the options of market id, which is
     * sent as text.
     */
    fun getCoinList(id: Long){
        notificationTypeListId.clear()
        notificationTypeList.clear()
        coinListId.clear()
        coinList.clear()
        getApi().getStaticAlertOptions(
            localData.getSharedPreference(requireContext(),"access_token","").toString(),
            id.toString()).enqueue(object : Callback<SelectBoxResponse> {
                override fun onResponse(call: Call<SelectBoxResponse>, response: Response<SelectBoxResponse>) {
                    if (response.body() == null) return
                    adaptCoinSpinner(response.body()!!)
                    Log.i("mmm",response.body().toString())
                }
                override fun onFailure(call: Call<SelectBoxResponse>, t: Throwable) {
                }
        })
    }

    fun adaptCoinSpinner(response: SelectBoxResponse){
        // Cleared again here, since an earlier market's reply may have filled them meanwhile.
        notificationTypeListId.clear()
        notificationTypeList.clear()
        coinListId.clear()
        coinList.clear()
        for (detail in response.coinList){
            // The label is the symbol, two spaces, a dash, two spaces and the price without
            // trailing zeros in plain notation, so 27000.00 becomes "27000", not "2.7E+4", and
            // 0.500 becomes "0.5".
            coinList.add("${detail.symbol}  -  ${detail.price.stripTrailingZeros().toPlainString()}")
            coinListId.add(detail.id)
        }
        coin.adapter = coinAdapter
        coin.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, item: Int, id: Long){
                // The selected position indexes coinListId, which stays aligned with the labels
                // built above.
                selCoinId =  coinListId[item]
            }
            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
        for (detail in response.notificationType){
            notificationTypeList.add(detail.value)
            notificationTypeListId.add(detail.id)
        }
        ntf.adapter = notificationAdapter
        ntf.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, item: Int, id: Long){
                // The id is stored as text, because selnotification is a String in the save
                // request.
                selnotification =  notificationTypeListId[item].toString()
            }
            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }

    fun btnDegerSaveClick(){
        // A blank or all-space entry is rejected here before any parsing is tried.
        if(priceText.text.toString().trim().isEmpty()) {
            Toast.makeText(requireActivity().applicationContext,"Lütfen değer giriniz",Toast.LENGTH_SHORT).show()
            return
        }
        // Null when the text is not a plain decimal number (e.g. "1,5")
        val price = priceText.text.toString().toBigDecimalOrNull()
        // The first raw character must be a digit, so "-5", ".5" and " 5" are all rejected even
        // when they would parse; "12.5" passes both checks.
        if(Character.isDigit(priceText.text[0]) && price != null){
            // The request takes, in this order, the coin, market and notification ids from the
            // spinners, the parsed price and the above or below choice.
            val userSaveRequest = StaticTrackDataSaveRequest(
                selCoinId,
                selMarketId,
                selnotification,
                price,
                selAboveBelow
            )
            // Unlike the other calls, this one reads the token with the application context.
            getApi().staticAlertSave(userSaveRequest,
                localData.getSharedPreference(requireActivity().applicationContext,"access_token","").toString())
                .enqueue(object : Callback<UserSaveResponse> {
                    override fun onResponse(call: Call<UserSaveResponse>,response: Response<UserSaveResponse>) {
                        // A screen left before the reply has no activity to go on with.
                        if(response.isSuccessful && isAdded){
                            // Any message other than "E" refreshes the alert list and shows
                            // "DONE"; with "E" nothing is shown.
                            if(response.body().message != "E"){
                                userTrackListScreen()
                                Toast.makeText(requireActivity().applicationContext,"DONE",Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    override fun onFailure(call: Call<UserSaveResponse>, t: Throwable) {
                        // Reached on network or conversion errors, while an error status reply
                        // goes to onResponse instead.
                        if (isAdded) Toast.makeText(requireContext(), R.string.smthngwrong, Toast.LENGTH_SHORT).show()
                    }
                })
        }
        else
            Toast.makeText(requireActivity().applicationContext,R.string.notValid,Toast.LENGTH_SHORT).show()


    }

    /**
     * Fetches every saved alert of this user into trackList and trackListId; this runs once when
     * the view is set up and again after each accepted save.
     */
    fun userTrackListScreen(){
        getApi().getStaticAlertTrackList(localData.getSharedPreference(requireActivity().applicationContext,"access_token","").toString())
            .enqueue(object: Callback<UserStaticTrackListResponse>{
                override fun onResponse(call: Call<UserStaticTrackListResponse>, response: Response<UserStaticTrackListResponse>) {
                    // The lists are rebuilt from scratch on every response with a body, with
                    // trackListId kept index-aligned with trackList.
                    if (response.body() == null) return
                    trackList.clear()
                    trackListId.clear()
                    for(job in response.body().data){
                        // Each line joins market, coin, price with a dollar sign, and type, so
                        // market M, coin C, price 100 and type Above give "M/C/100$/Above".
                        trackList.add("${job.market}/${job.coin}/${job.price}$/${job.type}")
                        trackListId.add(job.userStaticTrackId)
                    }
                    Log.i("Mertsss","$trackList")
                }
                // On failure the previous lists are kept unchanged.
                override fun onFailure(call: Call<UserStaticTrackListResponse>, t: Throwable) {
                }
            })
    }
}
