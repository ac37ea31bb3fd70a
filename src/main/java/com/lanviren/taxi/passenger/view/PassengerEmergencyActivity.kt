/*
 * Shows the emergency screen and hands its controls to the presenter through the EmergencyScreen
 * getters. onCreate sets the passenger_emergency layout and binds the done button as the action
 * button. Each control is built lazily, on the first call to its getter, by an inner factory that
 * ties it to one view id. Building happens only once, so a given getter returns the same instance
 * for the life of the activity.
 */
package com.lanviren.taxi.passenger.view

import android.app.Activity
import android.os.Bundle
import android.widget.ProgressBar
import base.BaseActivity
import com.lanviren.taxi.passenger.demo.R
import controls.ButtonControl
import controls.TextControl
import controls.ViewControl
import emergency.EmergencyPresenter
import emergency.EmergencyUi
import java.util.function.Consumer
import layouts.ContentLayouts
import navigation.Screen
import screens.EmergencyScreen
import widget.SimpleEditWidget

class PassengerEmergencyActivity : BaseActivity<EmergencyUi, EmergencyPresenter, Screen.Args<*>>(), EmergencyScreen {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still build one control.
     */
    val doneButton = lazy(DoneButtonFactory())
    val messageWidget = lazy(MessageWidgetFactory())
    val secondsWidget = lazy(SecondsWidgetFactory())
    val progressWidget = lazy(ProgressWidgetFactory())
    val secondNumberWidget = lazy(SecondNumberWidgetFactory())

    /**
     * The widget is declared as SimpleEditWidget<Int?> and exposed as SimpleEditWidget<Int>. The
     * cast is unchecked and works because setValue maps null to 0.
     */
    override fun getProgressWidget(): SimpleEditWidget<Int> = progressWidget.value as SimpleEditWidget<Int>
    override fun getSecondNumberWidget() = secondNumberWidget.value
    override fun getMessageWidget() = messageWidget.value
    override fun getSecondsWidget() = secondsWidget.value
    override fun getDoneButton() = doneButton.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ContentLayouts.setContentLayout(this, R.layout.passenger_emergency)
        bindActionButton(R.id.emergency_done)
    }

    /**
     * Each factory is an inner class so it can pass the enclosing activity to the control it
     * builds.
     */
    inner class MessageWidgetFactory : () -> EmergencyMessageWidget {
        override fun invoke() = EmergencyMessageWidget(this@PassengerEmergencyActivity)
    }

    inner class SecondsWidgetFactory : () -> TextControl<String> {
        override fun invoke() = TextControl<String>(this@PassengerEmergencyActivity, R.id.emergency_seconds)
    }

    inner class ProgressWidgetFactory : () -> ProgressWidget {
        override fun invoke() = ProgressWidget(this@PassengerEmergencyActivity)
    }

    inner class SecondNumberWidgetFactory : () -> ButtonControl<String> {
        override fun invoke() = ButtonControl<String>(this@PassengerEmergencyActivity, R.id.emergency_second_number)
    }

    inner class DoneButtonFactory : () -> ButtonControl<String> {
        override fun invoke() = ButtonControl<String>(this@PassengerEmergencyActivity, R.id.emergency_done)
    }

    class ProgressWidget(activity: Activity) : ViewControl<ProgressBar>(activity, R.id.emergency_progress), SimpleEditWidget<Int?> {
        /**
         * Listeners are ignored, so the bar is display-only and never reports changes.
         */
        override fun setOnValueChanged(listener: Consumer<Int?>?) {}
        override fun setValue(value: Int?) {
            // Null clears the bar, for example setValue(null) sets progress 0.
            view.progress = value ?: 0
        }
    }
}
