/*
 * Shows chat rooms in a RecyclerView, binding each DicDetails name and a star that is visible only
 * for the user's favourites. Tapping a row navigates to the chat screen with that room's id
 * through the Navigation component. The backing list is shared mutable state: addList swaps it in,
 * updateList reorders it in place, and both then redraw every row.
 */
package com.fennolia.tech.btctracker.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.fennolia.tech.btctracker.R
import com.fennolia.tech.btctracker.chat.ChatRoomsFragmentDirections
import com.fennolia.tech.btctracker.localData.LocalDataManager
import com.fennolia.tech.btctracker.model.DicDetails

class ChatRoomAdapter(
    var list: MutableList<DicDetails>
) : RecyclerView.Adapter<ChatRoomAdapter.ChatRoomViewHolder>() {

    val localData = LocalDataManager()
    class ChatRoomViewHolder(view : View) : RecyclerView.ViewHolder(view) {
        val nametxt: TextView = view.findViewById(R.id.coinNameTxt)
        var starImg: AppCompatImageView = view.findViewById(R.id.starRoom)
        fun bind(item: DicDetails) {
            nametxt.text = item.name
            if (item.userFav){
                starImg.visibility = View.VISIBLE
            } else {
                starImg.visibility = View.GONE
            }
        }
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChatRoomViewHolder {
       val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chatroom,parent,false)
        return ChatRoomViewHolder(view)
    }

    override fun getItemCount(): Int {
      return list.size
    }

    override fun onBindViewHolder(
        holder: ChatRoomViewHolder,
        position: Int
    ) {
       holder.bind(list[position])
        // The listener keeps the position from bind time and reads that room's id only when the
        // row is tapped.
        holder.itemView.setOnClickListener {
            val action = ChatRoomsFragmentDirections.actionChatRoomToChat2(
                list[position].id)
            it.findNavController().navigate(action)
        }
    }

    fun addList(liste : MutableList<DicDetails>) {
        // The passed list itself is kept, not copied, so updateList's in-place swaps also reorder
        // the caller's list.
        list = liste
        notifyDataSetChanged()
    }

    // Moves the user's favourite rooms to the front of the list.
    fun updateList() {
        val n = list.size
        if (n > 0) {
            var headPos = 0
            // Swaps each favourite into headPos, so favourites keep their relative order but the
            // others may not: [A, b*, c, d*] becomes [b, d, c, A].
            for (i in 0 until n) {
                if (list[i].userFav) {
                    val temp = list[headPos]
                    list[headPos] = list[i]
                    list[i] = temp
                    headPos++
                }
            }
        }
        notifyDataSetChanged()
    }
}
