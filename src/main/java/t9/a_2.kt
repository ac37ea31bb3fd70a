/*
 * Shows a message's text in an alert dialog on the UI thread.
 */
package t9

import android.app.Activity
import android.app.AlertDialog
import fa.h_2
import r9.o

/** The in-app message dialog. */
class a_2 {
    lateinit var y: h_2
    lateinit var z: o

    /**
     * The message y must be set before the posted block runs.
     */
    fun e(activity: Activity) = activity.runOnUiThread { AlertDialog.Builder(activity).setMessage(y.text).show() }
}
