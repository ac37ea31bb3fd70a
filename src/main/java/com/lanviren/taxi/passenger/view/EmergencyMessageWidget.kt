/*
 * A text control bound to the emergency message view.
 */
package com.lanviren.taxi.passenger.view

import android.app.Activity
import com.lanviren.taxi.passenger.demo.R
import controls.TextControl

class EmergencyMessageWidget(activity: Activity) : TextControl<String>(activity, R.id.emergency_message)
