/*
 * A widget that shows a value and may report value changes.
 */
package widget

import java.util.function.Consumer

interface SimpleEditWidget<T> {
    fun setOnValueChanged(listener: Consumer<T>?)
    fun setValue(value: T)
}
