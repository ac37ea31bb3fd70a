/*
 * Sets an activity's content view from a layout resource id.
 */
package layouts

import android.app.Activity

object ContentLayouts {
    fun setContentLayout(activity: Activity, layoutId: Int) = activity.setContentView(layoutId)
}
