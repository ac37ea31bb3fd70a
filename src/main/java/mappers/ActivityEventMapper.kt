/*
 * Maps an ActivityEvent to its activity, as a shared RxJava function instance.
 */
package mappers

import android.app.Activity
import io.reactivex.rxjava3.functions.Function
import lifecycle.ActivityEvent

class ActivityEventMapper : Function<ActivityEvent, Activity> {
    override fun apply(event: ActivityEvent) = event.activity

    companion object {
        val INSTANCE = ActivityEventMapper()
    }
}
