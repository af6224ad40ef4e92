// Stand-in for meow-bottom-navigation's MeowBottomNavigation (com.etebarian:meow-bottom-navigation is not served).
package meow.bottomnavigation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class MeowBottomNavigation @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    class Model(var id: Int, var icon: Int, var title: String)

    private class Cell(val model: Model, val icon: ImageView, val count: TextView)

    private val row = LinearLayout(context)
    private val cells = ArrayList<Cell>()
    private val dp = resources.displayMetrics.density
    private var onShowListener: (Model) -> Unit = {}
    private var circleColor = Color.WHITE
    private var selectedId = -1

    init {
        row.orientation = LinearLayout.HORIZONTAL
        row.setBackgroundColor(Color.WHITE)
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    fun add(model: Model) {
        val cell = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(0, (6 * dp).toInt(), 0, (6 * dp).toInt())
        }
        val icon = ImageView(context).apply {
            setImageResource(model.icon)
            val pad = (8 * dp).toInt()
            setPadding(pad, pad, pad, pad)
        }
        val title = TextView(context).apply { text = model.title; gravity = Gravity.CENTER; textSize = 11f }
        val count = TextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = 10f
            background = GradientDrawable().apply { cornerRadius = 8 * dp; setColor(Color.RED) }
            setPadding((4 * dp).toInt(), 0, (4 * dp).toInt(), 0)
            visibility = GONE
        }
        cell.addView(count, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        cell.addView(icon, LinearLayout.LayoutParams((48 * dp).toInt(), (48 * dp).toInt()))
        cell.addView(title)
        cell.setOnClickListener { show(model.id, true) }
        row.addView(cell, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        cells.add(Cell(model, icon, count))
    }

    /** Selects the item with this id (its icon sits in the circle) and reports it to the show listener. */
    fun show(id: Int, enableAnimation: Boolean) {
        selectedId = id
        paintCircle()
        val cell = cells.firstOrNull { it.model.id == id } ?: return
        if (enableAnimation) {
            cell.icon.translationY = 8 * dp
            cell.icon.animate().translationY(0f).setDuration(200).start()
        }
        onShowListener(cell.model)
    }

    /**
     * The selected item only gets a flat oval of circleColor behind its icon. The library instead
     * raises the selected icon into a circle above a curved notch drawn into the bar.
     */
    private fun paintCircle() {
        for (cell in cells) cell.icon.background = if (cell.model.id != selectedId) null else
            GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(circleColor) }
    }

    /** True while the bar is visible. */
    val isShowing: Boolean
        get() = visibility == VISIBLE

    fun setOnShowListener(listener: (Model) -> Unit) {
        onShowListener = listener
    }

    fun setCount(id: Int, count: String) {
        cells.firstOrNull { it.model.id == id }?.count?.apply { text = count; visibility = VISIBLE }
    }

    fun clearCount(id: Int) {
        cells.firstOrNull { it.model.id == id }?.count?.apply { text = ""; visibility = GONE }
    }

    fun setBackgroundBottomColor(color: Int) {
        row.setBackgroundColor(color)
    }

    fun setCircleColor(color: Int) {
        circleColor = color
        paintCircle()
    }
}
