/*
 * Shows a live price list that joins coins fetched once from the app's own API with a ticker
 * fetched every five seconds, and sells products through Play Billing. onViewCreated sets up the
 * views and the poll loop in init, then fires the trial, coin and ticker requests. Each ticker
 * reply rebuilds mainList from hashMap, so no rows appear until the coin list has filled hashMap.
 * A favourite tap flips the flag on the shared DicDetails at once and then tells the server. When
 * the payment argument is set, billing connects, the user picks a purchase kind and then a
 * product, and onPurchasesUpdated passes results to handlePurchases, which acknowledges or
 * consumes each purchase and reports its token to the server.
 */
package com.fennolia.tech.btctracker.screen

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.adapter.DetailsAdapter
import com.fennolia.tech.btctracker.adapter.IOnClick
import com.fennolia.tech.btctracker.adapter.LiveCoinAdapter
import com.fennolia.tech.btctracker.api.TICKER_URL
import com.fennolia.tech.btctracker.api.getApi
import com.fennolia.tech.btctracker.api.getApiV2
import com.fennolia.tech.btctracker.databinding.ActivityHomeBinding
import com.fennolia.tech.btctracker.localData.LocalDataManager
import com.fennolia.tech.btctracker.model.DicDetails
import com.fennolia.tech.btctracker.model.FreeTrial
import com.fennolia.tech.btctracker.model.PaymenData
import com.fennolia.tech.btctracker.model.SkuDet
import com.fennolia.tech.btctracker.model.baseModel
import com.fennolia.tech.btctracker.model.coins.BinanceCoins
import com.fennolia.tech.btctracker.model.coins.Coins
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment is its own PurchasesUpdatedListener, so the billing client built here reports
 * purchase results to onPurchasesUpdated.
 */
class Home : Fragment(),PurchasesUpdatedListener {

    lateinit var adapter: LiveCoinAdapter
    lateinit var searchView: SearchView
    /**
     * Keyed by coin name as given by the coin API and looked up by the ticker symbol, so a coin
     * only gets prices when the two strings match exactly. The DicDetails objects here are the
     * same ones placed in mainList, so changing a field here changes the shown row.
     */
    var hashMap = HashMap<String, DicDetails>()
    private var mContext:Context?=null
    private lateinit var binding: ActivityHomeBinding
    /**
     * The same coin objects keyed by id; onStop copies this map into the activity intent through
     * createBundle.
     */
    var exportHash = HashMap<Long, DicDetails>()
    lateinit var progBarr:ProgressBar
    lateinit var recView: RecyclerView
    val localData: LocalDataManager = LocalDataManager()

    /**
     * Backing list handed to LiveCoinAdapter; every ticker reply clears and refills it in place.
     */
    val mainList = mutableListOf<DicDetails>()

    val args: HomeArgs by navArgs()


    /**
     * Drives the five-second ticker poll together with mRunnable; set up in init.
     */
    private lateinit var handler:Handler
    /**
     * The latest ticker request, replaced on every poll so onStop can cancel it.
     */
    private lateinit var binanceList:Call<List<BinanceCoins>>
    private lateinit var mRunnable:Runnable
    /**
     * The product id last picked in the product dialog; consumeListener reports it to the server.
     */
    var subId=""
    /**
     * Either "inapp" or "subs", set by the type dialog; showProducts uses it to choose which
     * product ids and type to query.
     */
    var subType = ""
    private var purId = ""

    private lateinit var billingClient:BillingClient
    /**
     * Builds a new main-looper handler on each call, so billing callbacks can post dialog work to
     * the UI thread whatever thread they run on.
     */
    private fun findUiHandler():Handler {
        return Handler(Looper.getMainLooper())
    }
    lateinit var detailsAdapter:DetailsAdapter
    lateinit var detailsRecyclerView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivityHomeBinding.inflate(inflater, container, false)
        // Without this, onCreateOptionsMenu is never called and the toolbar menu stays empty.
        setHasOptionsMenu(true)
        return binding.root
    }

    private fun setLanguage(){
        val local = when(localData.getSharedPreferenceBool(requireContext(),"languageTr",false)){
            true -> Locale("tr")
            false -> Locale("en")
            else -> null
        }
        Locale.setDefault(local)
        val config = Configuration()
        config.locale = local
        requireContext().resources.updateConfiguration(config,null)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView works here because onCreateView has already returned the root.
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbarCoinScreen)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar!!.show()
        (activity as AppCompatActivity).title=""
        // init must run first: searchListener, updateList and checkFav all use searchView or
        // adapter, which init assigns.
        init()
        searchListener()
        updateList()
        checkFav()
        checkPayment()
        // Both coin requests are asynchronous, so the ticker may answer before the coin list; that
        // poll then shows an empty list, and the next one fills it.
        getNecessaryCoins()
        getBinanceCoins()

        // The payment flag arrives as a navigation argument; only then is the billing client
        // created.
        if(args.payment){
            paymentFlow()
        }
    }

    private fun checkPayment() {
        // Saves the trial status as "1" or "0" under the "payment" preference; a null body or a
        // failed call leaves the saved value as it was.
        getApi().isFreeTrail(localData.getSharedPreference(requireContext(),"access_token","").toString())
            .enqueue(object : Callback<FreeTrial> {
                override fun onResponse(call: Call<FreeTrial>, response: Response<FreeTrial>) {
                    val data = response.body()
                    if (data != null) {
                        if (data.freeStatus) {
                            localData.setSharedPreference(requireContext(),"payment","1")
                        } else {
                            localData.setSharedPreference(requireContext(),"payment","0")
                        }
                    }
                }

                override fun onFailure(call: Call<FreeTrial>, t: Throwable) {

                }
            })

    }

    private fun addFav(position: Int) {
        // Sets the flag locally before the server replies and keeps it even if the request fails.
        // The position indexes the adapter's current list, which may be a search result, not
        // mainList.
        hashMap[adapter.coinList[position]!!.name]?.run {
            userFav=true
        }
        getApi().addFavorite(localData.getSharedPreference(requireContext(),"access_token","")!!
            ,adapter.coinList[position]!!.id).enqueue(object :Callback<baseModel>{
            override fun onResponse(call: Call<baseModel>, response: Response<baseModel>) {

            }
            override fun onFailure(call: Call<baseModel>, t: Throwable) {

            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_menu,menu)
    }

    /**
     * Puts exportHash into the host activity's intent under "HashMap"; with no activity or intent
     * nothing is stored.
     */
    fun createBundle(){
        val bundle = Bundle()
        bundle.putSerializable("HashMap", exportHash)
        activity?.intent?.putExtras(bundle)
    }

    fun init(){
        // Handler() binds to the current thread's looper, the main one here. The runnable reposts
        // itself after each fetch, so polling repeats every 5000 ms until its callbacks are
        // removed.
        handler= Handler()
        mRunnable=Runnable {
            getBinanceCoins()
            handler.postDelayed(mRunnable,5000)
        }
        // First poll is delayed; the ticker is also fetched at once from onViewCreated.
        handler.postDelayed(mRunnable,5000)
        searchView=requireView().findViewById(R.id.searchCoin)
        progBarr=requireView().findViewById(R.id.progressBarCoins)
        adapter= LiveCoinAdapter(mainList,requireContext())
        recView=requireView().findViewById(R.id.liveDataRecycler)
        recView.adapter=adapter
        binding.root.findViewById<AppCompatImageView>(R.id.notificationView).setOnClickListener {
            findNavController().navigate(R.id.action_navigation_home_to_notificationCenterFragment)
        }
    }

    /**
     * Returns the superclass result, so the item is not reported as consumed even after
     * navigating.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when(item.itemId){
            R.id.actionProfile -> findNavController().navigate(R.id.toProfile)
            R.id.actionChat -> findNavController().navigate(R.id.toChat)
            R.id.home -> findNavController().navigate(R.id.toHome)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Polls again after onStop, when the view stayed and onViewCreated does not run; the first
        // start only moves the poll that init posted.
        handler.removeCallbacks(mRunnable)
        handler.postDelayed(mRunnable,5000)
    }

    override fun onStop() {
        super.onStop()
        createBundle()
        // Removing the callback stops future polls until onStart. Cancel only reaches the latest
        // call, since each poll reassigns binanceList.
        handler.removeCallbacks(mRunnable)
        binanceList.cancel()
    }

    fun searchListener(){
        // Submitting returns false to leave the default handling; every text change filters the
        // list right away.
        searchView.setOnQueryTextListener(object :SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                searchEvent(newText)
                return true
            }

        })
    }

    /**
     * Null or empty text restores the full mainList. Otherwise it matches case-insensitive
     * substrings of the name against the trimmed query, e.g. "btc " keeps "BTCUSDT". The filtered
     * list is new, so mainList itself is never cut down.
     */
    fun searchEvent(text: String?){

        if(text.isNullOrEmpty()){
            adapter.addList(mainList)
            updateList()
            return
        }
        val list = mutableListOf<DicDetails>()
        mainList.forEach {
            if(it.name!!.lowercase().contains(text!!.lowercase().trim())){
                list.add(it)
            }
        }
        adapter.addList(list)
    }

    fun checkFav(){

        // Chooses add or delete from the row's current flag; updateList then runs right after the
        // local flip, before the server answers.
        adapter.setOnClickListener(object :IOnClick{
            override fun onClick(position: Int) {
                if(!adapter.coinList[position]!!.userFav){
                    addFav(position)
                } else{
                    deleteFav(position)
                }
                updateList()
            }

        })

    }



    fun updateList(){
        adapter.updateList()
    }

    /**
     * Shows the progress bar, which only the ticker success path in getBinanceCoins hides again.
     */
    fun getNecessaryCoins(){

        progBarr.visibility=View.VISIBLE
        getApi().getNecessaryCoins(localData.getSharedPreference(requireContext(),
            "access_token","")!!)
            .enqueue(object :Callback<Coins>{
                override fun onResponse(call: Call<Coins>, response: Response<Coins>) {
                    // A null body returns silently and leaves both maps as they were.
                    if(response.body()==null) return
                    for(i in response.body()!!.symbolList){
                        // Duplicate names or ids overwrite earlier entries, so each key keeps the
                        // last coin received.
                        hashMap[i.name!!]=i
                        exportHash[i.id]=i
                    }

                }
                override fun onFailure(call: Call<Coins>, t: Throwable) {
                }

            })
    }

    /**
     * Mirror of addFav: clears the flag locally first, then asks the server to remove the
     * favourite.
     */
    fun deleteFav(position: Int){
        hashMap[adapter.coinList[position]!!.name]?.run {
            userFav=false
        }
        getApi().deleteFavorite(localData.getSharedPreference(requireContext(),"access_token","")!!
            ,adapter.coinList[position]!!.id).enqueue(object :Callback<baseModel>{
            override fun onResponse(call: Call<baseModel>, response: Response<baseModel>) {

            }

            override fun onFailure(call: Call<baseModel>, t: Throwable) {
            }
        })
    }

    fun getBinanceCoins(){
        // Replaces the stored call each time, which is the call onStop cancels.
        binanceList=getApiV2().binanceCoins(TICKER_URL)
        binanceList.enqueue(object : Callback<List<BinanceCoins>>{
            override fun onResponse(
                call: Call<List<BinanceCoins>>,
                response: Response<List<BinanceCoins>>
            ) {
                if(response.body()==null) return
                // mainList is cleared before the loop, so it stays empty until the addAll below.
                mainList.clear()
                for (i in response.body()!!){


                    // Ticker entries for symbols not in hashMap are ignored.
                    if(hashMap.containsKey(i.symbol)){
                        hashMap[i.symbol]?.run {
                            // Drops trailing zeros, e.g. "27000.50000000" becomes "27000.5", and
                            // "27000.00000000" prints as "27000". A missing price keeps the last one.
                            lastPrice=i.lastPrice?.stripTrailingZeros()?.toPlainString() ?: lastPrice
                        }
                        hashMap[i.symbol]?.run {
                            priceChangePercent=i.priceChangePercent!!
                        }
                    }
                }
                progBarr.visibility=View.GONE
                // Rows follow HashMap iteration order, not ticker order, and include every known
                // coin, even one the ticker did not return.
                mainList.addAll(hashMap.values)
                updateList()
            }

            override fun onFailure(call: Call<List<BinanceCoins>>, t: Throwable) {

            }

        })
    }

    fun paymentFlow(){
        // Creates a client with this fragment as the purchase listener, then establishConnection
        // builds a new one and connects it.
        billingClient=BillingClient.newBuilder(requireContext()).setListener(this).enablePendingPurchases().build()
        establishConnection()
    }

    private fun establishConnection() {
        billingClient = BillingClient.newBuilder(requireContext())
            .enablePendingPurchases()
            .setListener(this)
            .build()
        // Only an OK setup opens the type dialog, posted to the main thread; other codes do
        // nothing. A disconnect builds a new client and connects again.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    findUiHandler().post {
                        askForModel()
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.i("dada","Billing service disconnected")
                establishConnection()

            }
        })
    }

    /**
     * Shows a centred full-width dialog with two cards; each card dismisses it, stores its subType
     * and queries the matching products.
     */
    private fun askForModel() {
        val dialog = Dialog(requireContext())
        val view = layoutInflater.inflate(R.layout.choose_type, null)
        dialog.setContentView(view)
        dialog.window!!.attributes=dialog.window!!.attributes.apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog.show()
        val inappldg:CardView = view.findViewById(R.id.inappcard)

        view.findViewById<CardView>(R.id.subs).setOnClickListener {
            dialog.dismiss()
            subType="subs"
            showProducts()
        }
        inappldg.setOnClickListener {
            dialog.dismiss()
            subType = "inapp"
            showProducts()
        }
    }

    private fun showProducts() {

        val skuList = mutableListOf<String>()
        val params = SkuDetailsParams.newBuilder()
        // "inapp" queries one product as INAPP; any other value queries the two subscription ids
        // as SUBS. Only the id of each SkuDet is used.
        if(subType=="inapp"){
            skuList.add(SkuDet("son",resources.getString(R.string.onemonty),"20",resources.getString(
                                R.string.inapp)).id)
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
        }
        else{
            val sixMonths = SkuDet("six_month_membership",resources.getString(R.string.six),"119,99",resources.getString(R.string.subs))
            val twelveMonths = SkuDet("twelve_month_membership",resources.getString(R.string.twelve),"234,99",resources.getString(R.string.subs))
            skuList.add(sixMonths.id)
            skuList.add(twelveMonths.id)
            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
        }
        // A non-OK result or a null list shows nothing; a usable list is passed to createDialog on
        // the main thread.
        billingClient.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (skuDetailsList != null) {
                    findUiHandler().post {
                        createDialog(skuDetailsList)
                    }
                }
            }
        }
    }


    /**
     * Lists the returned products in a dialog. A tap dismisses it, stores the tapped sku in subId,
     * and starts the purchase for each entry with that sku.
     */
    private fun createDialog(skuDetailsList: List<SkuDetails>) {

        val dialog = Dialog(requireContext())
        val view = layoutInflater.inflate(R.layout.dialog_recycler, null)
        detailsRecyclerView = view.findViewById(R.id.detailsRecyclerView)

        dialog.setContentView(view)
        dialog.window!!.attributes=dialog.window!!.attributes.apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)
        detailsAdapter = DetailsAdapter(skuDetailsList)
        detailsAdapter.productList=skuDetailsList
        Log.i("list",detailsAdapter.productList.size.toString())
        detailsRecyclerView.adapter = detailsAdapter
        detailsAdapter.notifyDataSetChanged()
        dialog.show()

        detailsAdapter.setOnClickListener(object:IOnClick{
            override fun onClick(position: Int) {
                dialog.dismiss()
                subId = detailsAdapter.productList[position]!!.sku
                Log.i("subid",subId)
                skuDetailsList.forEach {
                    if(it.sku == subId){
                        Log.i("details","${it.description.toString()}-${it.price}")

                        launchPurchaseFlow(it)
                    }
                }
            }

        })


    }

    /**
     * The returned result is only logged; the purchase outcome arrives later in
     * onPurchasesUpdated.
     */
    internal fun launchPurchaseFlow(skuDetails: SkuDetails) {
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()
        val responseCode = billingClient.launchBillingFlow(requireActivity(), billingFlowParams)
        Log.i("TAGrespcode", "launchPurchaseFlow result " + responseCode.debugMessage)
    }

    /**
     * A purchased but unacknowledged item is acknowledged, and on OK its first sku and token go to
     * the server. The method then returns, so later purchases in the list and the navigation are
     * skipped in that call. An already acknowledged purchase is consumed instead. Pending and
     * unspecified purchases are left untouched.
     */
    fun handlePurchases(purchases: List<Purchase>) {

        for (purchase in purchases) {

            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    val ackPurchaseResult = AcknowledgePurchaseResponseListener {
                        if(it.responseCode == BillingClient.BillingResponseCode.OK){

                            getApi().sendPaymentData(localData.getSharedPreference(requireContext(),"access_token","").toString(),PaymenData(purchase.skus[0],purchase.purchaseToken)).enqueue(object :Callback<baseModel>{
                                override fun onResponse(call: Call<baseModel>, response: Response<baseModel>) {
                                    Log.i("subid!isAcknowledged",subId)
                                }

                                override fun onFailure(call: Call<baseModel>, t: Throwable) {
                                }

                            })
                        }
                    }
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchaseResult)
                    return
                }else{
                    val consumeParams =
                        ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                    billingClient.consumeAsync(consumeParams, consumeListener)
                }
            } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                // pending purchases are left as they are
            } else if (purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                // nothing is done for an unspecified state
            }
            // Runs once for each purchase that does not hit the return above, so a list of several
            // purchases navigates several times.
            findNavController().navigate(R.id.toHome)
        }
    }

    /**
     * On a successful consume it reports the product last picked in createDialog (subId) with the
     * consumed token, while the acknowledge path reports the purchase's own first sku.
     */
    var consumeListener: ConsumeResponseListener = ConsumeResponseListener { billingResult, purchaseToken ->
        if(billingResult.responseCode == BillingClient.BillingResponseCode.OK){
            getApi().sendPaymentData((localData.getSharedPreference(requireContext(),"access_token","")).toString(),PaymenData(subId,purchaseToken)).enqueue(object :
                Callback<baseModel> {
                override fun onResponse(call: Call<baseModel>, response: Response<baseModel>) {
                    Log.i("subid", subId)
                }
                override fun onFailure(call: Call<baseModel>, t: Throwable) {
                }

            })
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        val responseCode = billingResult.responseCode

        // OK with a null list does nothing.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            purchases?.let {
                handlePurchases(it)
            }
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
            // For an already-owned item it reads the cached in-app purchases at once and passes
            // them to handlePurchases, where acknowledged ones get consumed. Subscriptions are not
            // queried here.
            val response: Purchase.PurchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
            val purchases = response.purchasesList
            purchases?.run {
                handlePurchases(this)
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {

            // the user cancelled the purchase flow
        } else {

            // other error codes are ignored
        }
    }

}
