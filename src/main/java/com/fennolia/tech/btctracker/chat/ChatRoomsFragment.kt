/*
 * Lists chat rooms from a map passed in the hosting activity's intent extras, renames them with
 * titles fetched from the API, and filters them as the user types. onViewCreated attaches the
 * adapter and reads the map, installs the search listener, starts the asynchronous title request,
 * then immediately fills the list from the map as it stands. When the response arrives, names are
 * overwritten inside the map's entries and the list is rebuilt. roomsList always holds the full
 * set; searching only passes filtered copies to the adapter.
 */
package com.fennolia.tech.btctracker.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.adapter.ChatRoomAdapter
import com.fennolia.tech.btctracker.api.getApi
import com.fennolia.tech.btctracker.databinding.FragmentChatRoomsBinding
import com.fennolia.tech.btctracker.localData.LocalDataManager
import com.fennolia.tech.btctracker.model.DicDetails
import com.fennolia.tech.btctracker.model.DictionaryTitles
import java.util.HashMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChatRoomsFragment : Fragment() {

    private lateinit var binding: FragmentChatRoomsBinding

    private val localData = LocalDataManager()
    /**
     * Backing list shared with the adapter, so it is changed in place rather than replaced.
     */
    private val roomsList = mutableListOf<DicDetails>()
    private val adapter = ChatRoomAdapter(roomsList)
    /**
     * Room id to room details; it is filled from the intent extras and its entries are renamed by
     * the titles response.
     */
    var hashMap: HashMap<Long, DicDetails> = hashMapOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChatRoomsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        searchListener()
        getDictionaryTitles()
        getRooms()
    }

    private fun getRooms() {
        roomsList.clear()
        // The order follows HashMap iteration, not id or name.
        roomsList.addAll(hashMap.values)
        adapter.updateList()
    }

    private fun init() {
        binding.recChatRooms.adapter = adapter
        // Reads the activity's extras, not the fragment's arguments.
        val bundle = activity?.intent?.extras
        if (bundle != null) {
            hashMap = bundle.getSerializable("HashMap") as HashMap<Long, DicDetails>
        }
    }

    fun searchListener() {
        binding.searchRoom.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit handling to SearchView; filtering already happens
                // on every keystroke.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                searchEvent(newText)
                return true
            }

        })

    }

    fun searchEvent(text: String?) {
        if (text.isNullOrEmpty()) {
            // An empty query restores the full, unfiltered list.
            adapter.addList(roomsList)
        } else {
            val list: MutableList<DicDetails> = mutableListOf()
            roomsList.forEach {
                // The match is case-insensitive, and the query is trimmed. For example, " BTC "
                // matches a room named "btc room".
                if (it.name!!.lowercase()
                        .contains(text.lowercase().trim())
                )
                    list.add(it)
            }
            adapter.addList(list)
        }
    }

    private fun getDictionaryTitles() {
        // The token is read from shared preferences under "access_token" on every call.
        getApi().getTitles(localData.getSharedPreference(requireContext(),
            "access_token",
            null).toString()
            )
            .enqueue(object : Callback<DictionaryTitles> {
                override fun onResponse(
                    call: Call<DictionaryTitles>,
                    response: Response<DictionaryTitles>?
                ) {
                    if (response?.body()?.titles != null) {
                        roomsList.clear()
                        // copy the fetched titles onto the rooms received through the intent
                        for (item in response.body()!!.titles) {
                            // Titles whose id is not in the map are ignored, and rooms with no
                            // matching title keep their current name.
                            hashMap[item.id]?.let {
                                it.name = item.name
                            }
                        }

                        getRooms()
                    }
                }

                override fun onFailure(call: Call<DictionaryTitles>, t: Throwable?) {
                    // The callback can arrive after the fragment is detached, and requireContext
                    // would then throw.
                    if (isAdded) Toast.makeText(requireContext(), R.string.smthngwrong, Toast.LENGTH_SHORT).show()
                }
            })
    }

}
