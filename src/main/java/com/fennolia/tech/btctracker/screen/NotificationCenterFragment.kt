package com.fennolia.tech.btctracker.screen

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.adapter.NotificationAdapter
import com.fennolia.tech.btctracker.api.getApi
import com.fennolia.tech.btctracker.databinding.FragmentNotificationCenterBinding
import com.fennolia.tech.btctracker.localData.LocalDataManager
import com.fennolia.tech.btctracker.model.NotifDetails
import com.fennolia.tech.btctracker.model.NotifResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationCenterFragment : Fragment() {
    private lateinit var binding: FragmentNotificationCenterBinding
    /**
     * Page index starts at 0 and grows by one each time the list settles at its bottom; a page that
     * failed to load is asked for again.
     */
    private var page = 0
    /** True while a page is on its way, so reaching the bottom asks for no other one meanwhile. */
    private var loading = false
    lateinit var adapter : NotificationAdapter
    private var loadingToast : Toast? = null
    private val localDataManager = LocalDataManager()
    private var list : MutableList<NotifDetails> = mutableListOf()
    private val localData = LocalDataManager()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNotificationCenterBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = NotificationAdapter(list, requireContext())
        adapter.flagPremium = (
            localData.getSharedPreference(requireContext(), "payment", "0")!!.toInt())
        binding.notificationViewRecycler.adapter = adapter

        binding.notificationView.setOnClickListener {
            findNavController().navigate(R.id.toHome)
        }

        // A view made again finds this fragment's list and page kept: it starts again from the
        // first page rather than appending the current one once more.
        list.clear()
        page = 0
        notifRequest(page)
        scrollListener()

    }
    private fun notifRequest(page: Int) {
        // Requests 30 items per page.
        val notificationSequence = getApi().getNotifications(
            localDataManager.getSharedPreference(
                requireContext(),
                "access_token",
                ""
            )!!, page,
            30
        )
        // loadingToast is null until the first scroll-triggered load, so the initial request shows
        // no toast.
        loadingToast?.show()
        loading = true
        notificationSequence.enqueue(object : Callback<NotifResponse> {
            override fun onResponse(
                call: Call<NotifResponse>?,
                response: Response<NotifResponse>?
            ) {
                loading = false
                // A response without a body leaves the list and the toast unchanged.
                if (response?.body() == null) return
                // Appends rather than replaces, so pages accumulate in order of arrival.
                list.addAll(response.body()!!.data)
                adapter.notifyDataSetChanged()
                loadingToast?.cancel()

            }

            override fun onFailure(call: Call<NotifResponse>?, t: Throwable?) {
                loading = false
                this@NotificationCenterFragment.page = page - 1
                loadingToast?.cancel()
                if (isAdded) Toast.makeText(requireContext(), R.string.smthngwrong, Toast.LENGTH_SHORT).show()
            }
        })

    }

    // Loads the next page once the list is scrolled to the bottom
    private fun scrollListener() {
        binding.notificationViewRecycler.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Positive direction checks downward; the idle check fires once per stop at
                    // the bottom, unless an earlier page is still loading.
                    if (!loading && !recyclerView.canScrollVertically(130) && recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE ) {
                        page++
                        loadingToast = Toast.makeText(requireContext(),"Loading..",Toast.LENGTH_SHORT)
                        // The request is asynchronous, so this restore runs before the new page
                        // arrives.
                        val listState : Parcelable? = recyclerView.layoutManager?.onSaveInstanceState()
                        notifRequest(page)
                        recyclerView.layoutManager?.onRestoreInstanceState(listState)
                    }
                }

            }
        )
    }
}
