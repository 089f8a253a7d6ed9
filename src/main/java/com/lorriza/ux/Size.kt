/*
 * Activity for choosing a canvas size. It lists the presets with their resolved resolutions and
 * pre-fills both fields with the screen size. It keeps a preview canvas at the typed ratio and
 * hands the chosen size back through the create button's listener.
 */
package com.lorriza.ux

import android.app.Activity
import android.graphics.Point
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import com.lorriza.R
import paint.core.data.SizePresets
import paint.core.ui.adapters.SizeAdapter

class Size : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.size)

        val listView       : ListView = findViewById(R.id.size_list)
        val point          = Point()
        // point receives the display size in pixels and is shared by the labels, the adapter and
        // the preset listener.
        windowManager.defaultDisplay.getSize(point)
        val size       : Map<String, Pair<Int, Int>> = SizePresets.sizes
        val sizeResolutions: MutableList<Pair<String, String>> = mutableListOf()

        // A preset dimension of 0 stands for the matching screen dimension
        for (item in size) {
            sizeResolutions.add(
                Pair(
                    item.key,
                    "${if (item.value.first == 0) point.x.toString() else item.value.first.toString()} x " +
                        "${if (item.value.second == 0) point.y.toString() else item.value.second.toString()}"
                )
            )
        }

        listView.adapter = SizeAdapter(this, sizeResolutions, point)

        val sizeWidth  : EditText = findViewById(R.id.size_width)

        val sizeHeight : EditText = findViewById(R.id.size_height)

        sizeWidth.addTextChangedListener(DimensionTextWatcher(sizeWidth, sizeHeight, this))
        sizeHeight.addTextChangedListener(DimensionTextWatcher(sizeWidth, sizeHeight, this))

        // The text is set after the watchers are attached, so the preview canvas takes the screen
        // ratio at once.
        sizeWidth.setText(point.x.toString())
        sizeHeight.setText(point.y.toString())

        listView.setOnItemClickListener(PresetItemClickListener(point, sizeWidth, sizeHeight))

        findViewById<Button>(R.id.create_new).setOnClickListener(CreateButtonClickListener(sizeWidth, sizeHeight, this))
    }
}
