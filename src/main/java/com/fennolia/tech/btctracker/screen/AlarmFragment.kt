/*
 * Shows the user's alarms in three lists, lets a tap on a row delete that alarm, and offers a
 * button that deletes every alarm after a confirmation dialog. Each list has its own item list,
 * parallel id list, adapter, recycler view, empty-state label and loader. Each loader fetches with
 * the stored access token, then clears both lists and refills them in step. Every delete, single
 * or all, ends by calling the matching loader, so the screen is rebuilt from the server's answer
 * rather than patched locally. The views must be bound in initAdapters before any loader replies,
 * because the replies write to the labels.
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
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.adapter.CustomRecyclerView
import com.fennolia.tech.btctracker.adapter.IOnClick
import com.fennolia.tech.btctracker.adapter.RecAdapterAlarm
import com.fennolia.tech.btctracker.adapter.RecDegerAdapter
import com.fennolia.tech.btctracker.adapter.RecOranAdapter
import com.fennolia.tech.btctracker.api.getApi
import com.fennolia.tech.btctracker.localData.LocalDataManager
import com.fennolia.tech.btctracker.model.baseModel
import com.fennolia.tech.btctracker.model.track.PeriodicPriceTrackListResponse
import com.fennolia.tech.btctracker.model.track.UserStaticTrackJob
import com.fennolia.tech.btctracker.model.track.UserStaticTrackListResponse
import com.fennolia.tech.btctracker.model.track.UserTrackJob
import com.fennolia.tech.btctracker.model.track.UserTrackListResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AlarmFragment : Fragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var recyclerViewDeger: RecyclerView
    lateinit var recyclerViewOran: RecyclerView
    /**
     * Each item list runs in parallel with its Id list. Index i of trackListId holds the id of
     * trackList[i], and adapter click positions index the Id list. A tapped row leaves both at once.
     */
    val trackList = mutableListOf<UserTrackJob>()
    val trackListId = mutableListOf<Long>()
    val staticTrackList = mutableListOf<UserStaticTrackJob>()
    val staticTrackListId = mutableListOf<Long>()
    val oranTrackList = mutableListOf<UserTrackJob>()
    val oranTrackListId = mutableListOf<Long>()
    /**
     * Every request reads the access token from here at send time; when none is stored, the
     * default empty value is sent.
     */
    val localData= LocalDataManager()
    var listIndex = 0
    var staticListIndex = 0
    var oranListIndex = 0
    /**
     * Each adapter is built once with its list. The loaders clear and refill those same list
     * objects instead of assigning new ones, then call notifyDataSetChanged.
     */
    var adapter = RecAdapterAlarm(trackList)
    var adapterDeger = RecDegerAdapter(staticTrackList)
    var adapterOran = RecOranAdapter(oranTrackList)


    /**
     * Each label is shown when its list comes back empty and set INVISIBLE otherwise, which keeps
     * its space in the layout.
     */
    lateinit var txtOran: TextView
    lateinit var txtDeger: TextView
    lateinit var txtSure: TextView
    lateinit var deleteAll: AppCompatButton

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
        // this fragment.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_alarm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Makes this layout's toolbar the activity's action bar so the inflated menu appears on
        // it. The casts require the host to be an AppCompatActivity.
        val toolbar: Toolbar = requireView().findViewById(R.id.toolbarAlarm)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar!!.show()
        (activity as AppCompatActivity).title = ""
        // initAdapters must run before the loaders, since their callbacks use the lateinit labels.
        // The three loads are independent async calls whose replies may arrive in any order.
        initAdapters()
        addListener()
        userTrackListScreen()
        userStaticTrackListScreen()
        userOranListScreen()
        deleteAllAlarms()
    }

    private fun deleteAllAlarms() {
        deleteAll = requireView().findViewById(R.id.deleteAll)
        // Cancel passes a null listener, so it only dismisses the dialog; only OK sends the
        // delete-all request.
        deleteAll.setOnClickListener {
            AlertDialog.Builder(context)
                .setTitle(resources.getString(R.string.sure))
                .setMessage(resources.getString(R.string.allAlarms))
                .setPositiveButton(
                    android.R.string.ok
                ) { _, _ ->
                    sendDeleteAll()
                }
                .setNegativeButton(android.R.string.cancel, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show()
        }
    }

    private fun sendDeleteAll() {

        getApi().deleteAllAlarms(localData.getSharedPreference(requireContext(),"access_token","").toString()  ).enqueue(object :
            Callback<baseModel> {
            // This runs for any HTTP status; only a success is told as one. All three lists are
            // reloaded so the screen shows what remains on the server. A screen left before the
            // reply has no context for either.
            override fun onResponse(call: Call<baseModel>, response: Response<baseModel>) {
                if (!isAdded) return
                Toast.makeText(requireContext(),if (response.isSuccessful) "Success" else "Fail",Toast.LENGTH_SHORT ).show()
                userTrackListScreen()
                userStaticTrackListScreen()
                userOranListScreen()
            }

            // A network failure reloads nothing, so the lists keep showing their previous rows.
            override fun onFailure(call: Call<baseModel>, t: Throwable) {
                if (!isAdded) return
                Toast.makeText(requireContext(),"Fail",Toast.LENGTH_SHORT ).show()
            }
        })
    }
    /**
     * The two items this menu provides are routed in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_menu, menu)
    }

    /**
     * Pairs rec1, rec2 and rec3 with the periodic, static and user track adapters in that order.
     * It also finds the three empty-state labels the loaders update.
     */
    fun initAdapters(){
        recyclerView = requireView().findViewById(R.id.rec1)
        view!!.findViewById<CustomRecyclerView>(R.id.rec1).initialize(adapter)
        view!!.findViewById<CustomRecyclerView>(R.id.rec1).setViewsToChangeColor(listOf(R.color.purple_700, R.color.white))

        recyclerViewDeger = requireView().findViewById(R.id.rec2)
        view!!.findViewById<CustomRecyclerView>(R.id.rec2).initialize(adapterDeger)
        view!!.findViewById<CustomRecyclerView>(R.id.rec2).setViewsToChangeColor(listOf(R.color.purple_700, R.color.white))

        recyclerViewOran = requireView().findViewById(R.id.rec3)
        view!!.findViewById<CustomRecyclerView>(R.id.rec3).initialize(adapterOran)
        view!!.findViewById<CustomRecyclerView>(R.id.rec3).setViewsToChangeColor(listOf(R.color.purple_700, R.color.white))

        txtOran = requireView().findViewById(R.id.oranText)
        txtDeger = requireView().findViewById(R.id.degerText)
        txtSure = requireView().findViewById(R.id.süreText)

    }



    private fun addListener() {

        adapter.setOnClickListener(object :
            IOnClick {
            // Example: with trackListId [7, 9, 12], a tap at position 1 sends "9" and leaves [7,
            // 12] until the reload. position must be a valid index, because removeAt throws
            // otherwise.
            override fun onClick(position: Int) {
                // The adapter drops the row as soon as it is tapped, so its id goes at once too and
                // later rows keep the ids of their positions.
                getApi().deletePeriodicPriceAlertList(
                    trackListId.removeAt(position).toString(),
                    localData.getSharedPreference(requireContext(),"access_token","").toString()).enqueue(object : Callback<Void> {
                    override fun onResponse(call: Call<Void>, response: Response<Void>) {


                        // userTrackListScreen rebuilds both lists from the server.
                        if (!isAdded) return
                        userTrackListScreen()

                    }

                    // A failed request still reloads, so an alarm that survives on the server gets
                    // back its row and its id.
                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        if (!isAdded) return
                        Toast.makeText(requireContext(),"Fail",Toast.LENGTH_SHORT ).show()
                        userTrackListScreen()
                    }
                })
            }
        })

        adapterDeger.setOnClickListener(object :
            IOnClick {
            // Works like the periodic listener but against staticTrackListId and the static-alert
            // delete endpoint.
            override fun onClick(position: Int) {
                Log.i("Dev",staticTrackListId.toString())
                Log.i("Dev",position.toString())
                getApi().deleteUserStaticTrackList(
                    staticTrackListId.removeAt(position).toString(),
                    localData.getSharedPreference(requireContext(),"access_token","").toString()
                ).enqueue(object : Callback<Void> {
                    override fun onResponse(call: Call<Void>, response: Response<Void>) {


                        // Removed on the tap like its row, then staticTrackListId is rebuilt by the
                        // reload that follows.
                        if (!isAdded) return
                        userStaticTrackListScreen()

                    }

                    // Reloading after a failure restores the id taken on the tap if the alarm
                    // still exists on the server.
                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        if (!isAdded) return
                        Toast.makeText(requireContext(),"Fail",Toast.LENGTH_SHORT ).show()
                        userStaticTrackListScreen()
                    }
                })
            }
        })

        adapterOran.setOnClickListener(object :
            IOnClick {
            // Works like the periodic listener but against oranTrackListId and the user-track
            // delete endpoint.
            override fun onClick(position: Int) {
                Log.i("Dev",oranTrackListId.toString())
                Log.i("Dev",position.toString())
                getApi().deleteUserTrackList(
                    oranTrackListId.removeAt(position).toString(),
                    localData.getSharedPreference(requireContext(),"access_token","").toString()
                ).enqueue(object : Callback<Void> {
                    override fun onResponse(call: Call<Void>, response: Response<Void>) {


                        // Removed on the tap like its row, then oranTrackListId is rebuilt by the
                        // reload that follows.
                        if (!isAdded) return
                        userOranListScreen()

                    }

                    // As with the other lists, a failure reloads so the rows match the server
                    // again.
                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        if (!isAdded) return
                        Toast.makeText(requireContext(),"Fail",Toast.LENGTH_SHORT ).show()
                        userOranListScreen()
                    }
                })
            }
        })

    }

    /**
     * Only actionChat and actionProfile navigate; any other item falls through. The superclass
     * result is returned for every item, handled or not.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.actionChat -> findNavController().navigate(R.id.toChat)
            R.id.actionProfile -> findNavController().navigate(R.id.toProfile)

        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Loads the periodic price alerts into trackList and trackListId and toggles txtSure. It is
     * called on screen start and after every periodic or delete-all request.
     */
    fun userTrackListScreen(){

        getApi().getPeriodicPriceAlertList(
            localData.getSharedPreference(requireContext(), "access_token", "").toString()
        ).enqueue(object : Callback<PeriodicPriceTrackListResponse> {
            override fun onResponse(
                call: Call<PeriodicPriceTrackListResponse>,
                response: Response<PeriodicPriceTrackListResponse>
            ) {
                // A reply without a body, such as an error status, returns before clearing, so the
                // old rows stay on screen.
                if (response.body() == null) return

                // Clearing both lists together and adding to both in each pass keeps
                // trackListId[i] the id of trackList[i], which the tap handler relies on.
                trackList.clear()
                trackListId.clear()

                response.body()!!.data.forEach {
                    Log.i("DevSüre",it.toString())
                    // Periodic alerts carry minuteCount and leave the type and ratio slots null,
                    // unlike the user track rows built in userOranListScreen.
                    val userTrackJob = UserTrackJob(
                        it.periodicPriceTrackId,
                        it.coin ,
                        it.market,
                        it.minuteCount,
                        null,
                        null,
                        it.notificationType)
                    trackList.add(userTrackJob)
                    trackListId.add(it.periodicPriceTrackId)

                }
                Log.i("size",trackList.size.toString())

                adapter.notifyDataSetChanged()

                // A reply with an empty data list shows txtSure; any rows hide it.
                if(adapter.itemCount == 0){
                    txtSure.visibility = View.VISIBLE
                }else{
                    txtSure.visibility = View.INVISIBLE
                }

            }

            // A network failure leaves the list, its ids and the label as they were.
            override fun onFailure(call: Call<PeriodicPriceTrackListResponse>, t: Throwable) {

            }
        })
    }

    /**
     * Loads the static alerts into staticTrackList and staticTrackListId, using the same body
     * check and clear-and-refill order as userTrackListScreen, and toggles txtDeger.
     */
    fun userStaticTrackListScreen(){
        getApi().getStaticAlertTrackList(
            localData.getSharedPreference(requireContext(), "access_token", "").toString()
        ).enqueue(object : Callback<UserStaticTrackListResponse> {
            override fun onResponse(
                call: Call<UserStaticTrackListResponse>,
                response: Response<UserStaticTrackListResponse>
            ) {
                if (response.body() == null) return

                // Both lists are emptied together so indexes stay paired after the refill.
                staticTrackList.clear()
                staticTrackListId.clear()

                response.body()!!.data.forEach {
                    // Trailing zeros are stripped from the price, so 1.2500 becomes 1.25. A whole
                    // value such as 42000.00 becomes 4.2E+4 with a negative scale; the row prints
                    // it with toPlainString, so it reads 42000.
                    val userStaticTrackJob = UserStaticTrackJob(
                        it.userStaticTrackId,
                        it.coin ,
                        it.market,
                        it.type,
                        it.price.stripTrailingZeros(),
                        it.notificationType)
                    staticTrackList.add(userStaticTrackJob)
                    staticTrackListId.add(it.userStaticTrackId)
                    Log.i("Dev", staticTrackList.toString())
                }

                // txtDeger shows only when the reply held no static alerts.
                adapterDeger.notifyDataSetChanged()

                if (adapterDeger.itemCount == 0) {
                    txtDeger.visibility = View.VISIBLE
                } else {
                    txtDeger.visibility = View.INVISIBLE
                }
            }

            // A network failure leaves the static list and its label unchanged.
            override fun onFailure(call: Call<UserStaticTrackListResponse>, t: Throwable) {

            }
        })
    }



    /**
     * Loads the user track alarms into oranTrackList and oranTrackListId and toggles txtOran.
     * Unlike the other loaders, it reads the token through the application context.
     */
    fun userOranListScreen(){

        getApi().getUserTrackList(
            localData.getSharedPreference(requireActivity().applicationContext, "access_token", "").toString()
        ).enqueue(object : Callback<UserTrackListResponse> {
            override fun onResponse(
                call: Call<UserTrackListResponse>,
                response: Response<UserTrackListResponse>
            ) {

                // A reply without a body returns before clearing, keeping the old rows.
                if (response.body() == null) return

                oranTrackList.clear()
                oranTrackListId.clear()

                response.body()!!.data.forEach {

                    // These rows fill minute, type and ratio, so the same UserTrackJob type holds
                    // both periodic and ratio alarms.
                    val userTrackJob = UserTrackJob(
                        it.userTrackId,
                        it.coin ,
                        it.market,
                        it.minute,
                        it.type,
                        it.ratio,
                        it.notificationType)

                    oranTrackList.add(userTrackJob)
                    oranTrackListId.add(it.userTrackId)
                }
                Log.i("DevOran", oranTrackList.toString())

                adapterOran.notifyDataSetChanged()
                // txtOran shows only when the reply held no user track alarms.
                if (adapterOran.itemCount == 0) {
                    txtOran.visibility = View.VISIBLE
                } else {
                    txtOran.visibility = View.INVISIBLE
                }
            }

            // A network failure leaves the list and its label unchanged.
            override fun onFailure(call: Call<UserTrackListResponse>, t: Throwable) {

            }
        })
    }
}
