/*
 * Shows chat messages with a sent layout or a received layout. A message uses the sent layout when
 * its name equals the "nick" value read through LocalDataManager. getItemViewType makes that
 * choice, onCreateViewHolder inflates the matching layout, and onBindViewHolder sends the message
 * to the holder by its class. Both holders show the body and the message time converted to the
 * device zone; only received rows show the sender name.
 */
package com.fennolia.tech.btctracker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.localData.LocalDataManager
import com.fennolia.tech.btctracker.model.MessageDetail
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Top-level constants, so they are visible across the package.
 */
const val TYPE_SENT = 0
const val TYPE_RECEIVE = 1

class MessageAdapter( var messageList: List<MessageDetail>,val context:Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each adapter creates its own LocalDataManager to read the stored nick.
     */
    val localData = LocalDataManager()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            TYPE_SENT -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val listItem = layoutInflater.inflate(R.layout.item_sentmessage, parent, false)
                SentViewHolder(listItem)
            }
            TYPE_RECEIVE -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val listItem = layoutInflater.inflate(R.layout.item_receivedmessage, parent, false)
                ModelViewHolder(listItem)
            }
            else->{
                // Only reached for a view type other than the two that getItemViewType returns.
                throw IllegalArgumentException("Unsupported layout")
            }
        }

    }

    override fun getItemCount(): Int {
        return messageList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentMessage = messageList[position]

        // Dispatches on the holder's class rather than on itemViewType; both holder classes expose
        // a bind method with the same signature.
        if(holder is SentViewHolder){
            holder.bind(currentMessage)

        }else if(holder is ModelViewHolder){
            holder.bind(currentMessage)
        }

    }

    override fun getItemViewType(position: Int): Int {
        val currentMessage = messageList[position]
        // The preference is read again for every row. The comparison is exact and case-sensitive.
        if (currentMessage.name == localData.getSharedPreference(context,"nick","")) {
            return TYPE_SENT
        } else {
            return TYPE_RECEIVE
        }
    }


    class ModelViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val nametxt = view.findViewById<TextView>(R.id.nameTxt)
        val messagetxt = view.findViewById<TextView>(R.id.receivedTxt)
        val dateTxt = view.findViewById<TextView>(R.id.receivedDateTxt)

        fun bind(item: MessageDetail) {

            nametxt.text = item.name
            messagetxt.text = item.body
            // item.time must carry an offset or zone, or parse throws DateTimeParseException. The
            // time is then moved to the device zone, so 10:00 at +00:00 shows as 13:00 at +03:00.
            val zonedDateTime: ZonedDateTime = ZonedDateTime.parse(item.time)
            val deviceDateTime: ZonedDateTime =
                zonedDateTime.withZoneSameInstant(ZoneId.systemDefault())
            val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            dateTxt.text= formatter.format(deviceDateTime)
        }
    }

    class SentViewHolder (view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The sent layout reuses the ids receivedTxt and receivedDateTxt, so item_sentmessage must
         * define both for these lookups to return views.
         */
        val sentMessagetxt = view.findViewById<TextView>(R.id.receivedTxt)
        val dateTxt = view.findViewById<TextView>(R.id.receivedDateTxt)

        fun bind(item: MessageDetail) {
            sentMessagetxt.text = item.body
            // Parses and converts the time the same way as ModelViewHolder, but shows no sender
            // name.
            val zonedDateTime: ZonedDateTime = ZonedDateTime.parse(item.time)
            val deviceDateTime: ZonedDateTime =
                zonedDateTime.withZoneSameInstant(ZoneId.systemDefault())
            val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            dateTxt.text= formatter.format(deviceDateTime)
        }
    }



}
