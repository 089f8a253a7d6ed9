/*
 * Resizes the preview canvas on every edit of either dimension field by setting its dimension
 * ratio from the two current values. Size attaches one instance to each field.
 */
package com.lorriza.ux

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorriza.R

class DimensionTextWatcher(
    private val sizeWidth: EditText,
    private val sizeHeight: EditText,
    private val size: Size
) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        try {
            // While either field is empty or non-numeric, toInt throws and the empty catch leaves
            // the canvas as it was.
            val width = sizeWidth.text.toString().toInt()
            val height = sizeHeight.text.toString().toInt()
            // Keeps the preview canvas at the entered aspect ratio
            val view: View = size.findViewById(R.id.sizeCanvas)
            val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            // For a width of 1080 and a height of 1920 the ratio becomes 1080:1920.
            layoutParams.dimensionRatio = "$width:$height"
            // The changed params are assigned back so the view is laid out again with the new
            // ratio.
            view.layoutParams = layoutParams
        } catch (_: NumberFormatException) {}
    }
    override fun afterTextChanged(s: Editable?) {}
}
