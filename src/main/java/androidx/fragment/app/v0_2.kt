/*
 * Builds a Logger tagged with the simple class name of the given object.
 */
package androidx.fragment.app

import com.lanviren.core.log.Logger

object v0_2 {
    fun b(owner: Any) = Logger(owner.javaClass.simpleName)
}
