/*
 * Draws a timeline over a RecyclerView. Each visible child gets a dot at its center, and
 * consecutive dots are joined by dashed segments. The dot color follows each entry's isLightColor.
 * Segments switch to the dark paint from the first dark entry onward. All shapes are gathered into
 * four paths in one pass over the children and drawn at the end. The adapter must be an
 * OrderTimeLineAdapter.
 */
package com.dorronor.shbstaff.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.shbstaff.adapter.OrderTimeLineAdapter
import com.dorronor.shbstaff.utils.dp2px

class OrderTimelineDecoration(val context: Context,
                              var lightColor: Int = Color.parseColor("#19A5EF"),
                              var darkColor: Int = Color.parseColor("#EDEDED"),
                              var radius: Float = 4.dp2px(context).toFloat(),
                              var dashWidth: Float = 3.dp2px(context).toFloat(),
                              var strokeWidth: Float = 1.dp2px(context).toFloat()

) : RecyclerView.ItemDecoration() {

    // 画图笔

    private val linePaint: Paint = Paint().apply {
        // The paints read the constructor values once, at construction, so later changes to
        // lightColor, darkColor, strokeWidth or dashWidth do not reach them.
        color = lightColor
        strokeWidth = this@OrderTimelineDecoration.strokeWidth
        style = Paint.Style.STROKE
        // The dash pattern is dashWidth drawn, then a 2dp gap, repeated.
        pathEffect = DashPathEffect(floatArrayOf(dashWidth, 2.dp2px(context).toFloat()), 0f)
    }
    private val grayLinePaint: Paint = Paint().apply {
        color = darkColor
        strokeWidth = this@OrderTimelineDecoration.strokeWidth
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(dashWidth, 2.dp2px(context).toFloat()), 0f)
    }
    private val circlePaintLight: Paint = Paint().apply {
        color = lightColor
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private var circlePaintDark = Paint().apply {
        color = darkColor
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val childCount = parent.childCount
        val linePath = Path()
        val grayLinePath = Path()

        val pathLightCircle = Path()
        val pathDarkCircle = Path()
        val dp19 = 19.dp2px(context)

        var pLeft: Int
        var pTop: Int
        var x: Int
        var y: Int
        var cx: Float
        var cy: Float
        // Zero means no previous point. A previous center whose x or y is exactly 0 also counts as
        // none, so no segment is drawn from it.
        var lx = 0F // 上一个点的x轴坐标
        var ly = 0F // 上一个点的y轴轴坐标
        var reachedDark = false
        if (parent.adapter is OrderTimeLineAdapter<*>) {
            val adapter = (parent.adapter as OrderTimeLineAdapter<*>)

            for (i in 0 until childCount) {
                val pView = parent.getChildAt(i)
                val entry = adapter.getItemData(parent.getChildAdapterPosition(pView))
                pLeft = pView.left
                pTop = pView.top
                val width = pView.width
                val height = pView.height
                // The center is the middle of the child's bounds; for example, left 0 and width
                // 300 gives x = 150.
                x = pLeft + width.div(2)
                y = pTop + height.div(2)

                cx = x.toFloat()
                cy = y.toFloat()

                if (entry.isLightColor()) {
                    pathLightCircle.addCircle(cx, cy, radius, Path.Direction.CW)
                } else {
                    pathDarkCircle.addCircle(cx, cy, radius, Path.Direction.CW)
                    // The flag is never reset within a pass. The segment into this dot and every
                    // later segment are gray, even when later entries are light.
                    reachedDark = true
                }

                if (!reachedDark) {
                    if (lx != 0F && ly != 0F) {

                        linePath.moveTo(lx + dp19, ly)

                        // 线条比两端圆点短一些，左右各空出 19dp

                        linePath.lineTo(cx - dp19, cy)

                    }
                }
                if (reachedDark) {

                    if (lx != 0F && ly != 0F) {
                        grayLinePath.moveTo(lx + dp19, ly)

                        grayLinePath.lineTo(cx - dp19, cy)

                    }
                }

                lx = cx
                ly = cy

            }
        } else {
            // This runs on every draw whenever the adapter is not an OrderTimeLineAdapter,
            // including when it is null.
            throw IllegalArgumentException("必须与OrderTimeLineAdapter一起使用")
        }

        // Lines are drawn before circles, so the dots cover any dash that reaches them.
        c.drawPath(linePath, linePaint)
        c.drawPath(grayLinePath, grayLinePaint)
        c.drawPath(pathLightCircle, circlePaintLight)
        c.drawPath(pathDarkCircle, circlePaintDark)

    }

}
