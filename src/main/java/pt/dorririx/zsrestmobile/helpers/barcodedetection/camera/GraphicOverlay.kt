package pt.dorririx.zsrestmobile.helpers.barcodedetection.camera

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * View laid over the camera preview on which [Graphic] items draw themselves, in the order they
 * were added.
 */
class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * add and clear may run off the UI thread while onDraw walks the list, so every access to
     * graphics holds this lock.
     */
    private val lock = Any()
    private val graphics = ArrayList<Graphic>()

    /**
     * Something drawn on the overlay; it takes the overlay's size and context when it is built.
     */
    abstract class Graphic(protected val overlay: GraphicOverlay) {
        protected val context: Context = overlay.context

        abstract fun draw(canvas: Canvas)
    }

    fun add(graphic: Graphic) {
        synchronized(lock) { graphics.add(graphic) }
    }

    fun clear() {
        synchronized(lock) { graphics.clear() }
        // postInvalidate works from any thread. add never requests a redraw, so one must be asked
        // for separately after adding.
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        synchronized(lock) {
            graphics.forEach { it.draw(canvas) }
        }
    }
}
