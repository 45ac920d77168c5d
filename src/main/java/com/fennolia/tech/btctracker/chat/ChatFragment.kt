/*
 * Shows one page of chat messages for the coin in the navigation argument and lets the user post
 * to that coin's chat. onViewCreated calls init to bind views and adapters, then attaches the text
 * watcher, fetches the current page and wires the Enter key and send button. The watcher copies
 * typed text into the shared SendMessage, and both send paths call postDictMessage. A successful
 * post clears the field and refetches the page. getMessageCoinSpecific rebuilds the spinner's page
 * numbers from the response and passes the messages to saveMessages, which refills the list the
 * RecyclerView shows and may load a native ad.
 */
package com.fennolia.tech.btctracker.chat

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.adapter.ForumAdapter
import com.fennolia.tech.btctracker.api.getApi
import com.fennolia.tech.btctracker.localData.LocalDataManager
import com.fennolia.tech.btctracker.model.ChatDictionaryMessages
import com.fennolia.tech.btctracker.model.MessageDetail
import com.fennolia.tech.btctracker.model.MessageResponse
import com.fennolia.tech.btctracker.model.SendMessage
import com.fennolia.tech.btctracker.model.baseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Needs a coinId argument, read through args, for every fetch and for the message it sends.
 */
class ChatFragment : Fragment() {

    val localData = LocalDataManager()

    /**
     * Holds the current page's messages in response order. saveMessages refills it in place so the
     * adapter's reversed view stays attached to it.
     */
    var messageList: MutableList<MessageDetail> = mutableListOf()
    lateinit var adapter: ForumAdapter
    lateinit var recView: RecyclerView
    lateinit var sendButton: AppCompatButton
    private lateinit var pageAdapter: ArrayAdapter<Int>
    /**
     * Holds the 1-based page numbers shown in the spinner. It starts with 1 so the spinner has an
     * entry before the first response arrives. pageAdapter wraps this same list, so it is refilled
     * in place rather than replaced, and told of it.
     */
    var totalPage: MutableList<Int> = mutableListOf(1)
    /**
     * The page is 1-based here, and the request sends chosenPage - 1.
     */
    var chosenPage = 1
    lateinit var pageSpinner: Spinner
    lateinit var adList: ArrayList<NativeAd>
    /**
     * Only seeds the SendMessage. It is never assigned here, so message starts with no body.
     */
    private var body: String? = null

    lateinit var message: SendMessage
    lateinit var messageField: EditText
    lateinit var template: TemplateView
    val args: ChatFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        editTextListener()

        getMessageCoinSpecific()
        // The text watcher and both send paths share this object, and its body follows the field's
        // text.
        message = SendMessage(body, args.coinId)
        // Only key-up counts, so one Enter press posts at most once. The event is consumed only
        // when a post is sent, and blank text falls through to false.
        messageField.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                // A null body gives a null trim, and isNullOrEmpty treats it as empty, so "   "
                // and null both skip the post.
                if (!message.body?.trim().isNullOrEmpty()) {
                    postDictMessage()
                    return@setOnKeyListener true
                }
            }
            false
        }

        sendButton.setOnClickListener {
            // The same blank rule as the Enter key: a null body skips let, and whitespace trims to
            // empty.
            message.body?.trim()?.let {
                if (it.isNotEmpty()) {
                    postDictMessage()
                }
            }

        }

    }






    private fun spinnerSelected() {
        pageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The position indexes totalPage. For example, position 2 gives page 3, which
                // requests index 2. The size check covers a response that leaves the list empty.
                if (totalPage.size != 0) {
                    chosenPage = totalPage[position]
                    getMessageCoinSpecific()


                }
            }

        }

    }

    private fun postDictMessage() {


        // The token comes from shared preferences under "access_token", with "" when none is
        // stored.
        getApi()
            .postDictMessage(
                localData.getSharedPreference(
                    requireContext(),
                    "access_token",
                    ""
                ).toString(), message
            ).enqueue((object : Callback<baseModel> {
                override fun onResponse(call: Call<baseModel>, response: Response<baseModel>) {
                    // With no body, the typed text stays in the field so it can be sent again. A
                    // chat left before the reply has no context to fetch the page with.
                    if (response.body() == null || !isAdded)
                        return
                    // Position 0 is the adapter's first item, which the reversed layout places at
                    // the bottom.
                    recView.smoothScrollToPosition(0)
                    messageField.text.clear()
                    getMessageCoinSpecific()
                    message.body = null
                }

                override fun onFailure(call: Call<baseModel>, t: Throwable) {


                }

            }))
    }





    /**
     * Requests 10 messages of the chosen page for this coin, then rebuilds the page list and
     * message list from the reply.
     */
    private fun getMessageCoinSpecific() {
        getApi()
            .getPageOf(
                localData.getSharedPreference(
                    requireContext(),
                    "access_token",
                    ""
                ).toString(),
                chosenPage - 1,
                10,
                args.coinId
            ).enqueue((object : Callback<ChatDictionaryMessages> {
                override fun onResponse(
                    call: Call<ChatDictionaryMessages>,
                    response: Response<ChatDictionaryMessages>
                ) {
                    // A chat left before the reply has no context to load an ad with.
                    if (response.body() == null || !isAdded)
                        return
                    if (response.isSuccessful) {
                        // Rebuilds the page numbers from totalPages. For example, 3 becomes [1, 2,
                        // 3], and 0 or less leaves the list empty.
                        totalPage.clear()
                        val finalPage = response.body()!!.totalPages
                        if (finalPage > 0) {
                            for (i in 0 until finalPage) {
                                totalPage.add(i + 1)
                            }
                        }
                        // pageAdapter wraps totalPage itself, so it only needs telling that the
                        // contents changed.
                        pageAdapter.notifyDataSetChanged()
                        saveMessages(response.body()!!)
                    }
                }

                override fun onFailure(call: Call<ChatDictionaryMessages>, t: Throwable) {

                }

            }))
    }

    /**
     * Uses requireView, so it can only run once the view exists, as it does from onViewCreated.
     */
    private fun init() {
        template = requireView().findViewById(R.id.my_template)
        pageSpinner = requireView().findViewById(R.id.pageSpinner)
        pageAdapter = ArrayAdapter(
            requireActivity(),
            android.R.layout.simple_spinner_item,

            totalPage
        )
        pageAdapter.setDropDownViewResource(R.layout.spinner_list)
        pageSpinner.adapter = pageAdapter
        spinnerSelected()
        requireActivity().window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        requireActivity().window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        recView = requireView().findViewById(R.id.recChatMessage)
        sendButton = requireView().findViewById(R.id.sendButton)
        // The reversed view and the reversed layout cancel out on screen. Index 0 is messageList's
        // last item and sits at the bottom, so the response's first message shows at the top.
        val manager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // The adapter gets a reversed view of messageList, not a copy. The clear and add calls in
        // saveMessages therefore show through after notifyDataSetChanged.
        adapter = ForumAdapter(
            messageList.asReversed(),
            requireContext()
        )
        recView.layoutManager = manager
        recView.adapter = adapter
        manager.reverseLayout = true
        // Reads "payment" from preferences, with "0" when none is stored. saveMessages loads ads
        // only while the value is 0.
        adapter.flagPremium = localData.getSharedPreference(
            requireContext(),
            "payment",
            "0"
        )!!.toInt()
        messageField = requireView().findViewById(R.id.messageField)


    }


    private fun getMessage() {
        getApi()
            .getMessages(
                localData.getSharedPreference(
                    requireContext(),
                    "access_token",
                    ""
                ).toString()
            )
            .enqueue((object : Callback<MessageResponse> {
                override fun onResponse(
                    call: Call<MessageResponse>,
                    response: Response<MessageResponse>
                ) {

                }

                override fun onFailure(call: Call<MessageResponse>, t: Throwable) {

                }

            }))
    }

    /**
     * Replaces the page's contents with the response data. For example, with 3 messages and
     * flagPremium 0 an ad load starts, but with 5 messages or a nonzero flag none does. Each
     * qualifying call starts a new load.
     */
    fun saveMessages(response: ChatDictionaryMessages) {
        messageList.clear()
        for (item in (response.data)) {
            messageList.add(item)
        }
        if (messageList.size < 5 && adapter.flagPremium == 0) {
            initNativeAd()
        }
        adapter.notifyDataSetChanged()
    }

    private fun editTextListener() {
        messageField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // An empty field stores null so the send checks see nothing to post. Other text is
            // stored untrimmed, and trimming happens only when sending.
            override fun afterTextChanged(s: Editable?) {
                if (s!!.isEmpty())
                    message.body = null
                else
                    message.body = s.toString()
            }
        })
    }

    /**
     * The template becomes visible only when an ad arrives. It is styled with the builder's
     * defaults before it is given the ad.
     */
    fun initNativeAd() {
        val adLoader = AdLoader.Builder(requireContext(), "ca-app-pub-0000000000000000/0000000000")
            .forNativeAd { nativeAd -> // Show the ad.
                val styles =
                    NativeTemplateStyle.Builder().build()

                template.visibility = View.VISIBLE
                template.setStyles(styles)
                template.setNativeAd(nativeAd)

            }
            .withAdListener(object : AdListener() {
                fun onAdFailedToLoad(errorCode: Int) {
                }
            })
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }
}
