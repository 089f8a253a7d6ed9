/*
 * Fills a list with one row per pair of strings: the first is shown as the preset's name, the
 * second as its already formatted size text. Rows handed back for reuse are refilled rather than
 * inflated again.
 */
package paint.core.ui.adapters

import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.lorriza.R

/** The rows of the size presets: each shows a preset's name and its size in pixels. */
class SizeAdapter(
    private val context: Context,
    private val sizes: List<Pair<String, String>>,
    private val point: Point
) : BaseAdapter() {
    override fun getCount(): Int = sizes.size

    override fun getItem(position: Int): Any = sizes[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * A recycled row already holds both text views, so only a null convertView costs a new
     * size_item inflation.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.size_item, parent, false)
        view.findViewById<TextView>(R.id.size_name).text = sizes[position].first
        view.findViewById<TextView>(R.id.size_resolution).text = sizes[position].second
        return view
    }
}
