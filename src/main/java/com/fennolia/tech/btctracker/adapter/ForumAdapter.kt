/*
 * Shows forum messages in a RecyclerView and, when flagPremium is 0 and there are more than five
 * messages, adds one native ad row. getItemCount, getItemViewType and onBindViewHolder all read
 * flagPremium, so all three apply the same mapping. The view type picks the ad_item or
 * item_formview layout in onCreateViewHolder. Binding then either starts an ad load into the row's
 * template or fills the text from one MessageDetail. flagPremium is a plain var with no setter
 * logic, so callers must refresh the list themselves after changing it.
 */
package com.fennolia.tech.btctracker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.model.MessageDetail
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * The ad row is inserted at position 5, before forumList[5], so getItemCount counts it and the
 * rows after it bind the entry one before their position.
 */
class ForumAdapter(val forumList: List<MessageDetail>, val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes returned by getItemViewType and checked again in onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object {
        private const val IS_AD = 0
        private const val NOT_AD = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

       // Every type other than IS_AD gets the forum row layout.
       return if (viewType == IS_AD) {
            val adView = LayoutInflater.from(parent.context)
                .inflate(R.layout.ad_item, parent, false)
            return AdViewHolder(adView)
        } else {
            val layoutInflater = LayoutInflater.from(parent.context)
            val listItem = layoutInflater.inflate(R.layout.item_formview, parent, false)
            ForumViewHolder(listItem)
        }

    }

    /**
     * 0 turns the ad row on; any other value shows the plain list, with each position binding the
     * message at the same index.
     */
    var flagPremium: Int = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder.itemViewType == NOT_AD) {
            // With the ad on, rows after it shift back by one: with 8 messages, position 6 binds
            // forumList[5] and position 8 binds forumList[7].
            val tempItem = forumList[if (position > 5 && flagPremium == 0) position - 1 else position]
            (holder as ForumViewHolder).bind(tempItem)

        } else if (holder.itemViewType == IS_AD) {
            // Each bind of the ad row starts a new ad request.
            initNativeAd(holder)
        }

    }


    /**
     * Builds a loader for one native ad. When the ad arrives, it finds the TemplateView
     * my_template in this holder's itemView and gives it default styles and the ad.
     */
    fun initNativeAd(holder: RecyclerView.ViewHolder) {
        val builder: AdLoader.Builder = AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
        builder.forNativeAd(object : NativeAd.OnNativeAdLoadedListener {
            override fun onNativeAdLoaded(nativeAd: NativeAd) {
                val styles = NativeTemplateStyle.Builder().build()
                val template: TemplateView = (holder as AdViewHolder).itemView.findViewById(R.id.my_template)
                template.setStyles(styles)
                template.setNativeAd(nativeAd)
            }
        })
        val adLoader = builder
            .withAdListener(object : AdListener() {
                fun onAdFailedToLoad(errorCode: Int) {
                    // Load failures are ignored
                }
            })
            .build()
        // The load is asynchronous; the result only reaches the row through the listener
        // registered above.
        adLoader.loadAd(AdRequest.Builder().build())
    }

    override fun getItemCount(): Int {
        // The extra row counts only when there are more than five messages: 8 messages give 9
        // rows, while 5 messages give 5 rows and no ad.
        return if (forumList.size > 5 && flagPremium == 0) forumList.size + 1 else forumList.size
    }

    override fun getItemViewType(position: Int): Int {
        // With five or fewer messages, position 5 never exists, so no row is ever an ad.
        if (position == 5 && flagPremium == 0) {
            return IS_AD
        }
        return NOT_AD
    }


    class ForumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: MessageDetail) {
            val entryTxt = itemView.findViewById<TextView>(R.id.txtEntry)
            val dateTxt = itemView.findViewById<TextView>(R.id.txtDate)

            entryTxt.text = item.body
            // item.time must be a date-time text with offset or zone, otherwise parse throws
            // DateTimeParseException.
            val zonedDateTime: ZonedDateTime = ZonedDateTime.parse(item.time)
            // Converts the parsed time to the same instant in the device zone, so 23:30 at +00:00
            // shows as 01:30 of the next day at +02:00.
            val deviceDateTime: ZonedDateTime =
                zonedDateTime.withZoneSameInstant(ZoneId.systemDefault())
            val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            // The date line reads as sender name, a dash, then the local time.
            dateTxt.text = item.name + " - " + formatter.format(deviceDateTime)

        }


    }

    /**
     * Holds no fields; the template view is looked up from itemView when the ad loads.
     */
    class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
