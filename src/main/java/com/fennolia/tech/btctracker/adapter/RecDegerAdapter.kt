/*
 * Lists UserStaticTrackJob entries, one row each, showing coin, first notification type, the alert
 * type with its price, and the market. Each row's delete button first reports the row's current
 * position to the IOnClick listener set through setOnClickListener. It then removes the entry from
 * the constructor's list and animates it out. With no listener set, pressing delete does nothing.
 */
package com.fennolia.tech.btctracker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.model.track.UserStaticTrackJob

class RecDegerAdapter(val staticAlertList: MutableList<UserStaticTrackJob>) : RecyclerView.Adapter<RecDegerAdapter.ModelViewHolder>() {
    private  var onClickListener: IOnClick?=null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModelViewHolder {
        return ModelViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.time_spinner_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return staticAlertList.size
    }

    override fun onBindViewHolder(holder: ModelViewHolder, position: Int) {
        holder.bindItems(staticAlertList[position])
        holder.btnDelete.setOnClickListener {
            onClickListener?.let {
                // Read at click time because removals shift positions. NO_POSITION means the row
                // is detached or pending layout, so nothing happens.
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


        fun bindItems(item: UserStaticTrackJob) {

            nametxt.text = item.coin.toString()
            // Throws if notificationType is empty.
            titletxt.text = item.notificationType[0].value
            // For a BigDecimal, toPlainString prints the price without exponent notation.
            changeType.text = item.type.toString() + " - " + item.price.toPlainString()
            infotxt.text = item.market.toString()
        }
    }

    /**
     * The constructor's list is mutated in place, so the caller sees the removal.
     * notifyItemRemoved lets the other rows keep their holders.
     */
    private fun removeItem(position: Int) {
        staticAlertList.removeAt(position)
        notifyItemRemoved(position)
    }
}
