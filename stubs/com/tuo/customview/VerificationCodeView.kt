/*
 * Stand-in for com.tuo.customview.VerificationCodeView, which no registry serves: a row of six
 * one-digit fields. Typing a digit moves on to the next field; the listener hears when all six are
 * filled and when one is cleared; inputContent is the digits typed so far.
 */
package com.tuo.customview

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout

class VerificationCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface InputCompleteListener {
        fun inputComplete()
        fun deleteContent()
    }

    private var listener: InputCompleteListener? = null
    private val fields = List(6) { EditText(context) }

    val inputContent: String
        get() = fields.joinToString("") { it.text.toString() }

    init {
        orientation = HORIZONTAL
        fields.forEachIndexed { index, field ->
            field.inputType = InputType.TYPE_CLASS_NUMBER
            field.filters = arrayOf(InputFilter.LengthFilter(1))
            field.gravity = Gravity.CENTER
            addView(field, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            field.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    if (s.isEmpty()) {
                        listener?.deleteContent()
                        return
                    }
                    if (index < fields.size - 1) fields[index + 1].requestFocus()
                    if (inputContent.length == fields.size) listener?.inputComplete()
                }
            })
        }
    }

    fun setInputCompleteListener(listener: InputCompleteListener) {
        this.listener = listener
    }
}
