/*
 * Fills the width and height fields from the preset tapped in the size list. Through the watchers
 * that Size attaches, this also resizes the preview canvas.
 */
package com.lorriza.ux

import android.graphics.Point
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import paint.core.data.SizePresets

class PresetItemClickListener(
    private val point: Point,
    private val widthField: EditText,
    private val heightField: EditText
) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The row position is mapped to a preset by the map's key order, so rows must be listed in
        // that same order.
        val key = SizePresets.sizes.keys.toList()[position]
        val preset = SizePresets.sizes[key]
        // A preset dimension of 0 stands for the matching screen dimension
        val width = if (preset?.first == 0) point.x else preset?.first
        val height = if (preset?.second == 0) point.y else preset?.second
        widthField.setText(width.toString())
        heightField.setText(height.toString())
    }
}
