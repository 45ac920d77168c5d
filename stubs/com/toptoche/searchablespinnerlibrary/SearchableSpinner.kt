/*
 * Stand-in for com.toptoche.searchablespinnerlibrary.SearchableSpinner, which no registry serves:
 * a Spinner whose tap opens a dialog, titled by setTitle, with a search field that filters the
 * adapter's items; tapping one selects it, setPositiveButton's text closes the dialog.
 */
package com.toptoche.searchablespinnerlibrary

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner

class SearchableSpinner(context: Context, attrs: AttributeSet?) : AppCompatSpinner(context, attrs) {
    private var title: String? = null
    private var positiveButton: String? = null

    fun setTitle(title: String) {
        this.title = title
    }

    fun setPositiveButton(text: String) {
        positiveButton = text
    }

    override fun performClick(): Boolean {
        val items = adapter ?: return true
        val labels = (0 until items.count).map { items.getItem(it).toString() }
        // positions in the spinner's adapter of the rows the dialog shows
        val shown = labels.indices.toMutableList()
        val rows = ArrayAdapter(context, android.R.layout.simple_list_item_1, labels.toMutableList())
        val search = EditText(context)
        val list = ListView(context)
        list.adapter = rows
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.addView(search)
        content.addView(list)
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setView(content)
            .setPositiveButton(positiveButton, null)
            .show()
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val query = s.toString().trim().lowercase()
                shown.clear()
                labels.indices.filterTo(shown) { labels[it].lowercase().contains(query) }
                rows.clear()
                rows.addAll(shown.map { labels[it] })
            }
        })
        list.setOnItemClickListener { _, _, row, _ ->
            setSelection(shown[row])
            dialog.dismiss()
        }
        return true
    }
}
