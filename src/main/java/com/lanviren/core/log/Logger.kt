/*
 * Writes Android log lines under one tag, with "{}" placeholders filled in order.
 */
package com.lanviren.core.log

import android.util.Log

class Logger(val tag: String) {
    fun info(message: String, vararg arguments: Any?) = Log.i(tag, format(message, arguments))

    fun warn(message: String, vararg arguments: Any?) = Log.w(tag, format(message, arguments))

    fun error(throwable: Throwable) = Log.e(tag, throwable.message, throwable)

    /**
     * Literal percent signs are escaped first, so "took {} (50%)" with 12 gives "took 12 (50%)".
     */
    private fun format(message: String, arguments: Array<out Any?>) =
        message.replace("%", "%%").replace("{}", "%s").format(*arguments)
}
