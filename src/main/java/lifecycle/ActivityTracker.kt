/*
 * Shares activity resume and pause events; new subscribers first receive the latest event.
 */
package lifecycle

import android.app.Activity
import io.reactivex.rxjava3.subjects.BehaviorSubject

class ActivityEvent(val activity: Activity, val resumed: Boolean)

object ActivityTracker {
    val events: BehaviorSubject<ActivityEvent> = BehaviorSubject.create()
}
