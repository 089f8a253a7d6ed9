/*
 * Checks the typed width and height when the create button is tapped. It then either returns them
 * to the Size activity's caller as WIDTH and HEIGHT extras, or shows a toast.
 */
package com.lorriza.ux

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.Toast

class CreateButtonClickListener(
    private val sizeWidth: EditText,
    private val sizeHeight: EditText,
    private val size: Size
) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            // Empty or non-numeric text makes toInt throw, which lands in the catch below.
            val width = sizeWidth.text.toString().toInt()
            val height = sizeHeight.text.toString().toInt()
            // Both must be below 3000, so 2999 x 1080 returns while 3000 x 1080 shows the toast.
            if (width < 3000 && height < 3000) {
                size.intent.putExtra("WIDTH", width)
                size.intent.putExtra("HEIGHT", height)
                size.setResult(Activity.RESULT_OK, size.intent)
                size.finish()
            } else Toast.makeText(size, "Maximum allowed size is 3000", Toast.LENGTH_SHORT).show()
        } catch (_: NumberFormatException) {
            Toast.makeText(size, "Invalid Dimensions", Toast.LENGTH_SHORT).show()
        }
    }
}
