/*
 * Shows coin tickers as rows, with alternating backgrounds and a star that marks favourites. Each
 * row's text is red when its change percent contains a minus sign and green otherwise. A star
 * click reports the row position to the IOnClick set through setOnClickListener, then swaps the
 * star drawable. addList replaces the list, and updateList moves favourites to the front in place;
 * both redraw every row through notifyDataSetChanged. updateList writes through a MutableList
 * cast, so coinList must be mutable when it runs.
 */
package com.fennolia.tech.btctracker.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.model.DicDetails
import java.math.BigDecimal

class LiveCoinAdapter(var coinList: List<DicDetails>, val context: Context) : RecyclerView.Adapter<LiveCoinAdapter.ModelViewHolder>() {

    /**
     * Null until setOnClickListener is called; until then, star clicks only swap the drawable.
     */
    private var onClick: IOnClick? = null

    fun setOnClickListener(onClickListener: IOnClick) {
        this.onClick = onClickListener

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModelViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.live_data, parent, false)
        return ModelViewHolder(view)
    }

    override fun getItemCount(): Int {
        return coinList.size
    }

    override fun onBindViewHolder(holder: ModelViewHolder, position: Int) {

        holder.bindItems(coinList[position])

        val change = coinList[position].priceChangePercent
        // priceChangePercent must not be null, or `!!` throws NullPointerException. A minus sign
        // anywhere counts as a fall, so "-1.2" turns red and "0.5" turns green.
        if (change!!.contains("-")== true) {
            holder.coinChangeValue.setTextColor(Color.RED)
            holder.coinName.setTextColor(Color.RED)
            holder.coinValue.setTextColor(Color.RED)
        } else {
            holder.coinChangeValue.setTextColor(Color.parseColor("#7ea038"))
            holder.coinName.setTextColor(Color.parseColor("#7ea038"))
            holder.coinValue.setTextColor(Color.parseColor("#7ea038"))
        }


        // Even positions get the tinted background and odd ones white, giving stripes.
        if (holder.adapterPosition % 2 == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#F7F6F2"))
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE)
        }


        // Picks the new drawable from the tag that bindItems set: "empty" shows the full star, and
        // anything else shows the empty one.
        holder.starImage.setOnClickListener {
            onClick?.onClick(position)
            if (it.tag == "empty") {

                it.setBackgroundResource(R.drawable.star_full)

            } else {
                it.setBackgroundResource(R.drawable.star_empty)
            }

        }

    }

    class ModelViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val coinName = view.findViewById<TextView>(R.id.coinName)
        val coinValue = view.findViewById<TextView>(R.id.coinValue)
        val coinChangeValue = view.findViewById<TextView>(R.id.coinChangeValue)
        val starImage = view.findViewById<AppCompatImageView>(R.id.starImage)


        /**
         * name must not be null. Every "USDT" is removed before the suffix is added, so "BTCUSDT"
         * shows as "BTC / USDT". toPlainString writes the price without exponent notation.
         */
        fun bindItems(item: DicDetails) {
            val coinSymbol: String = item.name!!
            coinName.text = coinSymbol.replace("USDT", "") + " / USDT"
            coinValue.text = BigDecimal(item.lastPrice).toPlainString()
            coinChangeValue.text = "% " + item.priceChangePercent
            if (item.userFav == true) {
                starImage.setBackgroundResource(R.drawable.star_full)
                // The tag records which star is drawn, for the click listener to read.
                starImage.tag = "full"
            } else {
                starImage.setBackgroundResource(R.drawable.star_empty)
                starImage.tag = "empty"
            }
        }
    }

    /**
     * Replaces the list reference and redraws all rows without diffing.
     */
    fun addList(list: List<DicDetails>){
        coinList = list
        notifyDataSetChanged()



    }

    // Moves favourite coins to the front of the list
    fun updateList() {
        // j marks the next front slot and never passes ik. With favourites at B and D, [A,B,C,D]
        // becomes [B,A,C,D] and then [B,D,C,A]. Favourites keep their relative order; the others
        // may not.
        val lengthOfList = coinList.size
        if (lengthOfList > 0) {
            var j = 0;
            for (ik in 0..lengthOfList - 1) {
                if (coinList[ik].userFav == true) {
                    val temp = coinList[j]
                    (coinList as MutableList)[j] = coinList[ik]
                    (coinList as MutableList)[ik] = temp
                    j++
                }
            }
        }

        notifyDataSetChanged()
    }


}
