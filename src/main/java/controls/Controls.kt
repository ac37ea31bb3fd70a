/*
 * Wraps views found once by id in the activity, so the content view must be set beforehand and a
 * missing id throws. Text controls show a value via toString, and buttons hand the last shown
 * value to their listener on click.
 */
package controls

import android.app.Activity
import android.view.View
import android.widget.TextView
import java.util.function.Consumer
import widget.SimpleEditWidget

open class ViewControl<V : View>(activity: Activity, id: Int) {
    val view: V = activity.findViewById<V>(id)!!
}

open class TextControl<T>(activity: Activity, id: Int) : ViewControl<TextView>(activity, id), SimpleEditWidget<T> {
    protected var current: T? = null

    // Plain text never changes by itself.
    override fun setOnValueChanged(listener: Consumer<T>?) {}

    override fun setValue(value: T) {
        current = value
        view.text = value.toString()
    }
}

class ButtonControl<T>(activity: Activity, id: Int) : TextControl<T>(activity, id) {
    /**
     * The click reports the last value given to setValue, not the label text.
     */
    override fun setOnValueChanged(listener: Consumer<T>?) = view.setOnClickListener { listener?.accept(current as T) }
}
