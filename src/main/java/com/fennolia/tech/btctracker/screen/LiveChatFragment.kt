/*
 * Runs a chat screen that loads the message list from the API with the stored access token, shows
 * it in a RecyclerView and posts what the user types. onViewCreated must call init first, because
 * the text watcher and the send handlers use the views it looks up. A TextWatcher keeps
 * message.body in step with the field; the Send button and the Enter key both read it, and
 * postMessage empties it once the server accepts a send. A main-thread Handler reruns getMessage
 * after a delay taken from the server's last refreshTime; onStop pauses it and onStart posts it
 * again.
 */
package com.fennolia.tech.btctracker.screen

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.adapter.MessageAdapter
import com.fennolia.tech.btctracker.api.getApi
import com.fennolia.tech.btctracker.localData.LocalDataManager
import com.fennolia.tech.btctracker.model.MessageDetail
import com.fennolia.tech.btctracker.model.MessageResponse
import com.fennolia.tech.btctracker.model.SendMessage
import com.fennolia.tech.btctracker.model.baseModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LiveChatFragment : Fragment() {
    lateinit var recView : RecyclerView
    lateinit var adapter: MessageAdapter
    lateinit var sendButton: AppCompatButton
    lateinit var messageField: EditText
    val localData = LocalDataManager()
    private var body: String? = null
    /**
     * The same list object is handed to MessageAdapter in init, so saveMessages refills it in
     * place and notifies the adapter rather than replacing it.
     */
    var messageList: MutableList<MessageDetail> = mutableListOf()
    /**
     * Request body for postMessage; its body follows the text field and is null whenever the field
     * is empty.
     */
    lateinit var  message : SendMessage
    private lateinit var mRunnable: Runnable
    private lateinit var handler: Handler
    /**
     * Seconds between polls: 10 until the first fetched response, then that response's
     * refreshTime.
     */
    var refreshTime = 10

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_live_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built with no Looper argument, so it binds to the thread running onViewCreated, the main
        // thread, and the poll may touch views.
        handler = Handler()
        init()
        editTextListener()
        getMessage()
        // Created before the user can type, so the watcher and both send paths find it set.
        message = SendMessage(body)

        messageField.setOnKeyListener { _, key, event ->
            if ((key == KeyEvent.KEYCODE_ENTER) && (event.action == KeyEvent.ACTION_UP)) {
                // Like the button, Enter requires non-blank text after trimming.
                if (message.body?.trim()?.isNotEmpty() == true) {
                    postMessage()
                    return@setOnKeyListener true
                }
            }
            false
        }

        sendButton.setOnClickListener {
            // A null body fails the check because the safe calls yield null, not true; "   " trims
            // to empty and is not sent either.
            if (message.body?.trim()?.isNotEmpty() == true) {
                postMessage()
            }
        }

        // Poll for new messages every refreshTime seconds
        mRunnable = Runnable {
            getMessage()
            // Reschedules itself and reads refreshTime on every run, so a new value from
            // saveMessages applies to the next delay, e.g. 10 gives 10000 ms.
            handler.postDelayed(mRunnable, refreshTime.toLong() * 1000)
        }
        handler.postDelayed(mRunnable, refreshTime.toLong() * 1000)

    }

    override fun onStart() {
        super.onStart()
        // Polls again after onStop, when the view stayed and onViewCreated does not run; the first
        // start only moves the poll posted there.
        handler.removeCallbacks(mRunnable)
        handler.postDelayed(mRunnable, refreshTime.toLong() * 1000)
    }

    override fun onStop() {
        super.onStop()
        // Removes the pending poll so no callback keeps firing after the fragment stops; onStart
        // posts it again.
        handler.removeCallbacks(mRunnable)
    }

    private fun init(){
        recView = requireView().findViewById(R.id.recChatMessage)
        sendButton = requireView().findViewById(R.id.sendButton)
        adapter = MessageAdapter(messageList, requireContext())
        val linearLayout = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recView.layoutManager = linearLayout
        recView.adapter = adapter
        // With reverseLayout, position 0 is drawn at the bottom, which is where a successful send
        // scrolls to.
        linearLayout.reverseLayout  = true
        messageField = requireView().findViewById(R.id.messageField)
    }

    private fun editTextListener() {
        messageField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // An empty field maps to null rather than "", so the send checks reject it.
                if (s.isEmpty()) {
                    message.body  = null
                } else {
                    message.body  = s.toString()
                }

                Log.i("mm", s.length.toString())
            }
        })
    }

    private fun postMessage(){
        getApi().postMessages(
            localData.getSharedPreference(requireContext(), "access_token", "").toString(), message)
            .enqueue(object : Callback<baseModel> {

                override fun onFailure(call: Call<baseModel>?, t: Throwable?) {
                    Log.i("mmm", call.toString())
                    if (isAdded) Toast.makeText(requireContext(), R.string.smthngwrong, Toast.LENGTH_SHORT).show()
                }

                override fun onResponse(
                    call: Call<baseModel>,
                    response: Response<baseModel>
                ) {
                    // A screen left before the reply has no context to fetch the list with.
                    if (response.isSuccessful && isAdded) {
                        recView.smoothScrollToPosition(0)
                        // Clearing fires afterTextChanged, which already sets message.body to null
                        // before the line below runs.
                        messageField.text.clear()
                        // Refetches so the sent message appears without waiting for the next poll.
                        getMessage()
                        message.body = null
                    }
                }
            })
    }

    private fun getMessage() {
        getApi().getMessages(
            localData.getSharedPreference(requireContext(), "access_token", "").toString())
            .enqueue(object : Callback<MessageResponse> {
                override fun onFailure(call: Call<MessageResponse>?, t: Throwable?) {
                }

                override fun onResponse(
                    call: Call<MessageResponse>,
                    response: Response<MessageResponse>
                ) {
                    // Retrofit gives a null body for unsuccessful responses, so those leave the
                    // list and refreshTime as they were.
                    response.body()?.let { saveMessages(it) }
                }
            })
    }

    fun saveMessages(response: MessageResponse) {
        messageList.clear()
        // The new value is read at the next postDelayed; a delay already posted keeps its old
        // length.
        refreshTime = response.refreshTime

        for (item in response.data) {
            messageList.add(item)
        }

        Log.i("test12", response.data.toString())
        adapter.notifyDataSetChanged()
    }
}
