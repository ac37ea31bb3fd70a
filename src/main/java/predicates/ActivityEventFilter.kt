/*
 * Passes only resume events, as a shared RxJava predicate instance.
 */
package predicates

import io.reactivex.rxjava3.functions.Predicate
import lifecycle.ActivityEvent

class ActivityEventFilter : Predicate<ActivityEvent> {
    override fun test(event: ActivityEvent) = event.resumed

    companion object {
        val INSTANCE = ActivityEventFilter()
    }
}
