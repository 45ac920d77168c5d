/*
 * Lists billing SkuDetails as purchase offers. Each row shows a title chosen from the sku prefix,
 * a subscription or in-app label chosen from the sku type, and the store's formatted price.
 * Tapping a row's button reports its position to the single IOnClick registered through
 * setOnClickListener.
 */
package com.fennolia.tech.btctracker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.SkuDetails
import com.fennolia.tech.btctracker.R

class DetailsAdapter(var productList : List<SkuDetails>) :
    RecyclerView.Adapter<DetailsAdapter.SkuDetailHolder>() {

        /**
         * Null until setOnClickListener is called, and while it is null, button taps do nothing.
         */
        private var onClickListener : IOnClick? = null

        class SkuDetailHolder(view: View) : RecyclerView.ViewHolder(view) {
            val title = view.findViewById<TextView>(R.id.subsTitle)
            val price = view.findViewById<TextView>(R.id.price)
            val btn = view.findViewById<AppCompatButton>(R.id.btnSubs)
            val subType = view.findViewById<TextView>(R.id.subType)

            fun bind(skuDetails: SkuDetails) {
                // This check is separate from the "son"/"twelve" chain below, and a sku that
                // matches none of the prefixes leaves the title text as the view already had it.
                if (skuDetails.sku.startsWith("six")){
                    title.text = itemView.resources.getString(R.string.six)
                }
                if (skuDetails.sku.startsWith("son")){
                    title.text = itemView.resources.getString(R.string.onemonty)
                } else if (skuDetails.sku.startsWith("twelve")) {
                    title.text = itemView.resources.getString(R.string.twelve)
                }
                // "subs" is the billing library's subscription type, and every other type gets the
                // in-app label.
                if (skuDetails.type == "subs"){
                    subType.text = itemView.resources.getString(R.string.subs)
                } else {
                    subType.text = itemView.resources.getString(R.string.inapp)
                }
                price.text = skuDetails.price

            }

        }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SkuDetailHolder {
       val view = LayoutInflater.from(parent.context).inflate(R.layout.subs_popup_screen,parent,false)
       return SkuDetailHolder(view)
    }

    override fun onBindViewHolder(
        holder: SkuDetailHolder,
        position: Int
    ) {
       holder.bind(productList[position])
        holder.btn.setOnClickListener {
            // Passes only the adapter position, not the SkuDetails, so the listener has to look
            // the product up in productList itself.
            onClickListener?.onClick(position)
        }
    }

    override fun getItemCount(): Int {
        return productList.size
    }

    fun setOnClickListener(onClickListener: IOnClick){
        this.onClickListener = onClickListener
    }
}
