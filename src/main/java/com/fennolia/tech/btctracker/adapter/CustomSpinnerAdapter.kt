/*
 * Adapts UserTrackJob entries for a spinner, using one row layout for both the closed view and the
 * drop-down list. Each row shows the coin, a days-and-hours label built from the minute field, and
 * the first notification type's value.
 */
package com.fennolia.tech.btctracker.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.model.track.UserTrackJob

class CustomSpinnerAdapter(context: Context, var items: MutableList<UserTrackJob>) :
    ArrayAdapter<UserTrackJob>(context, 0, items) {
    val inflater = LayoutInflater.from(context)
    /**
     * Row ids come from userTrackId rather than from the position.
     */
    override fun getItemId(position: Int): Long {
        return items[position].userTrackId.toLong()
    }

    override fun getView(position: Int, convertView: View?, container: ViewGroup): View {
        return initView(position, convertView, container)
    }

    private fun initView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        // Splits minutes into whole days and leftover hours, dropping the remaining minutes: 1530
        // gives 1 day, and 1530/60 = 25, 25 % 24 = 1 hour.
        val day = item!!.minute / 1440
        val hour = item.minute / 60 % 24
        val view = LayoutInflater.from(context).inflate(R.layout.time_spinner_item, parent, false)

        view.findViewById<TextView>(R.id.txtName).text = item.coin
        view.findViewById<TextView>(R.id.txtInfo).text = "$day gün $hour saat"
        // Needs a non-null item and a non-empty notificationType whose first entry is non-null, or
        // this throws.
        view.findViewById<TextView>(R.id.txtTitle).text = item.notificationType!![0]!!.value

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return initView(position, convertView, parent)
    }
}
