/*
 * Shows notification entries in a RecyclerView and, while flagPremium is zero, interleaves native
 * ad rows among them. getItemViewType marks every fifth position after the first as an ad.
 * getItemCount adds room for those ads, and onBindViewHolder turns a row position back into an
 * entry index before binding. Ad rows load a fresh native ad each time they are bound. Entry rows
 * first relabel every "Push" type in the whole list, then show title, message, type and a local
 * timestamp.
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
import com.fennolia.tech.btctracker.model.NotifDetails

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class NotificationAdapter(var list: List<NotifDetails>?,val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val IS_AD = 0
        private const val NOT_AD = 1
    }

    /**
     * Zero shows ads and any other value hides them. The row count, the view types and the entry
     * index all read this flag, so they only agree while it stays the same between layout passes.
     */
    var flagPremium = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == IS_AD){
            return AdViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.ad_item, parent, false)
            )
        }
        return NotificationHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.notification_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so the adapter shows no rows. Non-premium users get one ad
        // row after every fourth entry past the first five, as long as an entry follows it.
        list?.let {
            // Worked example: 10 entries give 10 + 8 / 4 = 12 rows, with ads at positions 5 and
            // 10.
            return if (flagPremium == 0) it.size + (it.size - 2).coerceAtLeast(0) / 4 else it.size
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == NOT_AD) {
            val holder: NotificationHolder = holder as NotificationHolder
            mapPushtoMobile(holder)
            // Each ad row before this one shifts the entries down by one.
            list?.get(if (flagPremium == 0) position - position / 5 else position)?.let {
                holder.bind(it)
            }
        } else {
            initNativeAd(holder)
        }
    }

    /**
     * Walks every entry on each bind, not just the bound one. After the first pass no "Push"
     * entries remain, so later calls change nothing. The holder is used only to reach a Context
     * for the string resource.
     */
    fun mapPushtoMobile(holder: NotificationHolder) {
        list?.forEach {
            if (it.type.equals("Push")){
                it.type = holder.itemView.context.getString(R.string.mobile_notif)
            }
        }
    }


    // Non-premium users get an ad on every fifth row, except the first one.
    override fun getItemViewType(position: Int): Int {
        return if (position % 5 == 0 && flagPremium == 0&&position!=0) {
            IS_AD
        } else {
            NOT_AD
        }
    }

    fun initNativeAd(holder: RecyclerView.ViewHolder) {
        // A new loader and request are built on every bind of an ad row, so a recycled ad row
        // loads another ad into its template.
        val adLoader: AdLoader = AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
            .forNativeAd(object : NativeAd.OnNativeAdLoadedListener {
                override fun onNativeAdLoaded(nativeAd: NativeAd) {
                    val styles: NativeTemplateStyle =
                        NativeTemplateStyle.Builder().build()
                    // This cast holds because initNativeAd is only called for rows whose view
                    // type is IS_AD.
                    val template = (holder as AdViewHolder).itemView.findViewById<TemplateView>(
                        R.id.my_template
                    )
                    template.setStyles(styles)
                    template.setNativeAd(nativeAd)
                }
            })
            .withAdListener(object : AdListener() {
                fun onAdFailedToLoad(errorCode: Int) {
                }
            }).build()
        adLoader.loadAd(AdRequest.Builder().build())
    }


    class NotificationHolder(v: View) : RecyclerView.ViewHolder(v) {

        val titleTxt: TextView = v.findViewById(R.id.title)
        val openTime: TextView = v.findViewById(R.id.openTime)
        val notifDate: TextView = v.findViewById(R.id.notifDate)

        fun bind(item: NotifDetails) {
            titleTxt.text = item.title
            // message must be non-null, since `!!` throws otherwise. Messages containing "Change"
            // get one line break before the type, and all others get two.
            if(item.message!!.contains("Change")) {
                openTime.text = item.message+"\n"+ item.type
            }else{
                openTime.text = item.message+"\n\n"+ item.type
            }
            // date must be an ISO date-time with an offset, which is what ZonedDateTime.parse
            // expects by default. A string that does not parse throws DateTimeParseException. The
            // instant is shown in the device's time zone.
            val formattedDateStr = ZonedDateTime.parse(item.date).withZoneSameInstant(
                ZoneId.systemDefault()).format(
                DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
            notifDate.text = formattedDateStr
        }
    }

    class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}
