package com.fennolia.tech.btctracker.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list whose rows take the given colours in turn: row i gets colour i as its background
 * and the next colour for its texts (buttons keep theirs), so that [purple, white] gives purple
 * rows with white text and white rows with purple text.
 */
class CustomRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private var colors: List<Int> = emptyList()

    fun initialize(adapter: Adapter<*>) {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
    }

    fun setViewsToChangeColor(colorIds: List<Int>) {
        colors = colorIds.map { ContextCompat.getColor(context, it) }
        requestLayout()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (colors.isEmpty()) return
        for (i in 0 until childCount) {
            val row = getChildAt(i)
            val position = getChildAdapterPosition(row)
            if (position == NO_POSITION) continue
            row.setBackgroundColor(colors[position % colors.size])
            paintTexts(row, colors[(position + 1) % colors.size])
        }
    }

    private fun paintTexts(view: View, color: Int) {
        if (view is TextView && view !is Button) view.setTextColor(color)
        if (view is ViewGroup) for (i in 0 until view.childCount) paintTexts(view.getChildAt(i), color)
    }
}
