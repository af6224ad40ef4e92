// Stand-in for StickyTimelineView's TimeLineRecyclerView: timeline line, dots and sticky section headers (xyz.sangcomz:StickyTimeLine is not served).
package xyz.sangcomz.stickytimelineview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import xyz.sangcomz.stickytimelineview.callback.SectionCallback

class TimeLineRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle) {

    fun addItemDecoration(callback: SectionCallback) = addItemDecoration(SectionDecoration(callback))

    private inner class SectionDecoration(private val callback: SectionCallback) : ItemDecoration() {
        // Colors, widths and text sizes are fixed in this stub, while the library's
        // TimeLineRecyclerView reads them from layout attributes such as timeLineColor and
        // sectionBackgroundColor; here the attrs go only to the RecyclerView constructor.
        private val dp = resources.displayMetrics.density
        private val lineX = 20 * dp
        private val headerHeight = (44 * dp).toInt()
        private val line = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY; strokeWidth = 2 * dp }
        private val dot = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
        private val background = Paint().apply { color = Color.WHITE }
        private val title = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.BLACK; textSize = 14 * resources.displayMetrics.scaledDensity; typeface = Typeface.DEFAULT_BOLD
        }
        private val subTitle = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.GRAY; textSize = 12 * resources.displayMetrics.scaledDensity
        }

        private fun isSection(position: Int) = position == 0 || callback.isSection(position)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == NO_POSITION) return
            outRect.left = (2 * lineX).toInt()
            if (isSection(position)) outRect.top = headerHeight
        }

        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: State) {
            c.drawLine(lineX, 0f, lineX, parent.height.toFloat(), line)
            var nextHeaderTop = Int.MAX_VALUE
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                if (position == NO_POSITION) continue
                c.drawCircle(lineX, (child.top + child.bottom) / 2f, 4 * dp, dot)
                if (isSection(position)) {
                    val top = child.top - headerHeight
                    if (i > 0 && nextHeaderTop == Int.MAX_VALUE) nextHeaderTop = top
                    drawHeader(c, parent, top, position)
                }
            }
            val first = parent.getChildAt(0) ?: return
            var start = parent.getChildAdapterPosition(first)
            if (start == NO_POSITION) return
            while (!isSection(start)) start--
            drawHeader(c, parent, minOf(0, nextHeaderTop - headerHeight), start)
        }

        private fun drawHeader(c: Canvas, parent: RecyclerView, top: Int, position: Int) {
            val info = callback.getSectionHeader(position) ?: return
            c.drawRect(0f, top.toFloat(), parent.width.toFloat(), (top + headerHeight).toFloat(), background)
            c.drawCircle(lineX, top + headerHeight / 2f, 7 * dp, dot)
            val x = 2 * lineX
            val sub = info.subTitle
            if (sub.isNullOrEmpty()) {
                c.drawText(info.title, x, top + headerHeight / 2f - (title.ascent() + title.descent()) / 2, title)
            } else {
                c.drawText(info.title, x, top + headerHeight / 2f - 2 * dp, title)
                c.drawText(sub, x, top + headerHeight / 2f - subTitle.ascent() + 2 * dp, subTitle)
            }
        }
    }
}
