/*
 * Gives each activity a presenter that sees the activity as its UI between onStart and onStop, and
 * publishes resume and pause events to ActivityTracker.
 */
package base

import android.app.Activity
import android.view.View
import java.lang.reflect.ParameterizedType
import k8.e
import lifecycle.ActivityEvent
import lifecycle.ActivityTracker
import navigation.Screen

interface Presenter<U> {
    fun attach(ui: U)
    fun detach()
}

abstract class BaseActivity<U, P : Presenter<U>, A : Screen.Args<*>> : Activity() {
    /**
     * Made at construction: takes the second type argument of the generic superclass, so the
     * concrete activity must extend BaseActivity directly with concrete types.
     */
    val presenter = e.d().b((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<P>)

    override fun onStart() {
        super.onStart()
        presenter.attach(this as U)
    }

    override fun onStop() {
        presenter.detach()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        ActivityTracker.events.onNext(ActivityEvent(this, true))
    }

    override fun onPause() {
        ActivityTracker.events.onNext(ActivityEvent(this, false))
        super.onPause()
    }

    /**
     * Throws if the id is missing.
     */
    fun bindActionButton(id: Int) = findViewById<View>(id)!!.setOnClickListener { finish() }
}
