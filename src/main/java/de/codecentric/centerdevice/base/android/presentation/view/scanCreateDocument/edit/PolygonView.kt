/*
 * getOrderedPoints turns a plain list of points into the keyed map that setPoints and isValidShape
 * expect. setPoints stores copies of the points, and points hands back copies. As a result, the
 * stored corners change only through setPoints or a drag. onDraw shows the outline only while the
 * corners form a valid shape. onTouchEvent moves the corner picked on ACTION_DOWN until the finger
 * lifts.
 */
package de.codecentric.centerdevice.base.android.presentation.view.scanCreateDocument.edit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * The crop area over a scanned photo: four corners joined by lines, each corner dragged with a
 * finger. Corners are keyed 0 top-left, 1 top-right, 2 bottom-left and 3 bottom-right.
 */
class PolygonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    private val corners = mutableMapOf<Int, PointF>()
    private var draggedCorner: Int? = null
    /**
     * Both radii are given in dp and multiplied by the screen density, so they keep the same
     * physical size on every screen; at density 2, 32 dp becomes 64 px.
     */
    private val touchRadius = TOUCH_RADIUS_DP * resources.displayMetrics.density
    private val cornerRadius = CORNER_RADIUS_DP * resources.displayMetrics.density

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLUE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLUE }

    init {
        // A FrameLayout skips onDraw by default, so without this call the outline would never be
        // drawn.
        setWillNotDraw(false)
    }

    /** A copy of the corners. */
    val points: Map<Int, PointF>
        get() = corners.mapValues { PointF(it.value.x, it.value.y) }

    fun setPoints(points: Map<Int, PointF>) {
        // A map of any other size is ignored and the old corners stay. The keys are not checked
        // here; a bad set is caught by isValidShape in onDraw.
        if (points.size == 4) {
            corners.clear()
            points.forEach { (key, point) -> corners[key] = PointF(point.x, point.y) }
            invalidate()
        }
    }

    /**
     * Keys the points by their place around their centre; a point on a centre line gets no key.
     */
    fun getOrderedPoints(points: List<PointF>): Map<Int, PointF> {
        val centerX = points.map { it.x }.average().toFloat()
        val centerY = points.map { it.y }.average().toFloat()
        val orderedPoints = mutableMapOf<Int, PointF>()
        points.forEach { point ->
            val key = when {
                // Example: the points (0,0), (10,0), (0,10) and (10,10) give the centre (5,5) and
                // the keys 0, 1, 2 and 3. Points that share a key overwrite each other, and points
                // on a centre line all go to -1, so the map can hold fewer than four entries.
                point.x < centerX && point.y < centerY -> 0
                point.x > centerX && point.y < centerY -> 1
                point.x < centerX && point.y > centerY -> 2
                point.x > centerX && point.y > centerY -> 3
                else -> -1
            }
            orderedPoints[key] = point
        }
        return orderedPoints
    }

    /** Four corners, one in each place. */
    fun isValidShape(points: Map<Int, PointF>): Boolean = points.size == 4 && (0..3).all { points.containsKey(it) }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Returns early so that getValue in drawLine never meets a missing corner.
        if (!isValidShape(corners)) return
        // The order 0, 1, 3, 2 walks around the edge of the quadrilateral; drawing 0, 1, 2, 3
        // would make two of the lines cross.
        drawLine(canvas, 0, 1)
        drawLine(canvas, 1, 3)
        drawLine(canvas, 3, 2)
        drawLine(canvas, 2, 0)
        corners.values.forEach { canvas.drawCircle(it.x, it.y, cornerRadius, cornerPaint) }
    }

    private fun drawLine(canvas: Canvas, from: Int, to: Int) {
        val start = corners.getValue(from)
        val end = corners.getValue(to)
        canvas.drawLine(start.x, start.y, end.x, end.y, linePaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Picks the nearest corner within touchRadius, so overlapping touch areas go to
                // the closer corner. If no corner is hit, this returns false and the view gets no
                // further events of that gesture.
                draggedCorner = corners.entries
                    .filter { Math.hypot((it.value.x - event.x).toDouble(), (it.value.y - event.y).toDouble()) <= touchRadius }
                    .minByOrNull { Math.hypot((it.value.x - event.x).toDouble(), (it.value.y - event.y).toDouble()) }
                    ?.key
                return draggedCorner != null
            }
            MotionEvent.ACTION_MOVE -> {
                draggedCorner?.let { key ->
                    // A corner stays inside the view.
                    corners[key] = PointF(event.x.coerceIn(0f, width.toFloat()), event.y.coerceIn(0f, height.toFloat()))
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> draggedCorner = null
        }
        return true
    }

    companion object {
        private const val TOUCH_RADIUS_DP = 32
        private const val CORNER_RADIUS_DP = 10
    }
}
