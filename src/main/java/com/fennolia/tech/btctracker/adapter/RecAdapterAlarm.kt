/*
 * Lists UserTrackJob entries, one row each, showing coin, first notification type, an interval
 * split into days, hours and minutes, and the market. Each row's delete button first passes the
 * row's current position to the IOnClick listener given to setOnClickListener. It then removes
 * that entry and animates the removal. Until a listener is set, the button does nothing.
 */
package com.fennolia.tech.btctracker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.model.track.UserTrackJob

class RecAdapterAlarm(val periodicPriceList: MutableList<UserTrackJob>
) : RecyclerView.Adapter<RecAdapterAlarm.ModelViewHolder>()
 {

    private  var onClickListener: IOnClick?=null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModelViewHolder {
        return ModelViewHolder( 
            LayoutInflater.from(parent.context)
                .inflate(R.layout.time_spinner_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return periodicPriceList.size
    }

    override fun onBindViewHolder(holder: ModelViewHolder, position: Int) {
        holder.bindItems(periodicPriceList[position])
        holder.btnDelete.setOnClickListener {
            onClickListener?.let {
                // The position is read at click time rather than captured at bind, because earlier
                // removals shift later rows. NO_POSITION means the row is no longer laid out, so
                // the click is dropped.
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    it.onClick(currentPosition)
                    removeItem(currentPosition)
                }
            }
        }
    }

    fun setOnClickListener(onClickListener: IOnClick){
        this.onClickListener = onClickListener
    }

    class ModelViewHolder(v: View) : RecyclerView.ViewHolder(v) {
                                
        val nametxt: TextView = v.findViewById(R.id.txtName)
        val titletxt: TextView = v.findViewById(R.id.txtTitle)
        val infotxt: TextView = v.findViewById(R.id.txtInfo)
        val changeType: TextView = v.findViewById(R.id.changeType)
        val btnDelete: AppCompatButton = v.findViewById(R.id.btnDelete)


        fun bindItems(item: UserTrackJob) {

            nametxt.text = item.coin.toString()
            // Throws if notificationType is empty.
            titletxt.text = item.notificationType[0].value
            // Example: 1500 minutes gives 1500 / 1440 = 1 day, 25 % 24 = 1 hour and 1500 % 60 = 0
            // minutes.
            val day = item.minute / 1440
            val hour = (item.minute/60) % 24
            val minute = item.minute % 60
            changeType.text = "${day} Gün ${hour} Saat ${minute} Dakika"
            infotxt.text = item.market

        }
    }

    /**
     * This mutates the list passed to the constructor, so the caller's list shrinks too.
     * notifyItemRemoved animates just that row instead of rebinding all.
     */
    private fun removeItem(position: Int) {
        periodicPriceList.removeAt(position)
        notifyItemRemoved(position)
    }
}
