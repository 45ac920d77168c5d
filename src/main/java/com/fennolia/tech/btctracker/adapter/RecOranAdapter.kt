/*
 * Lists UserTrackJob entries, one row each, showing coin, first notification type, the tracking
 * type with ratio and interval, and the market. Each row's delete button first hands the row's
 * current position to the IOnClick listener from setOnClickListener. It then removes the entry
 * from the constructor's list and animates it out. Without a listener, deleting does nothing.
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

class RecOranAdapter(val periodicPriceList: MutableList<UserTrackJob>) : RecyclerView.Adapter<RecOranAdapter.ModelViewHolder>() {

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
                // Taken at click time, since earlier deletions shift positions. NO_POSITION means
                // the row is not laid out, and the click is ignored.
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

            nametxt.text = item.coin
            // Throws if notificationType is empty.
            titletxt.text = item.notificationType[0].value
            // ratio is appended as it is. minute is shown as a raw count with a "min" suffix
            // rather than split into days and hours.
            changeType.text = item.type.toString() + " - " + item.ratio + " - "+item.minute + " min "
            infotxt.text = item.market.toString()

        }
    }

    /**
     * The removal changes the caller's list itself, and notifyItemRemoved updates only the
     * affected range.
     */
    private fun removeItem(position: Int) {
        periodicPriceList.removeAt(position)
        notifyItemRemoved(position)
    }
}
