/*
 * Drives the emergency activity under Robolectric, reading its message, seconds, second number and
 * done texts plus progress.
 */
package com.lanviren.taxi.passenger.view

import android.widget.*
import com.lanviren.taxi.passenger.demo.R.id.*
import java.util.concurrent.TimeUnit.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLooper.idleMainLooper

private fun open() = Robolectric.buildActivity(PassengerEmergencyActivity::class.java).setup().get()

/**
 * Progress is appended last as an integer.
 */
private fun PassengerEmergencyActivity.shown() = listOf(emergency_message, emergency_seconds, emergency_second_number, emergency_done)
    .map { findViewById<TextView>(it)!!.text } + findViewById<ProgressBar>(emergency_progress)!!.progress

@RunWith(RobolectricTestRunner::class)
class PassengerEmergencyActivityTest {
    @Test
    fun countsDownDialsSecondNumberAndCloses() = open().run {
        // Dropping the message text leaves seconds, number, done label and progress: 10 seconds
        // left gives progress 0.
        assertEquals("[10, 112, Done, 0]", "${shown().drop(1)}")
        idleMainLooper(3500, MILLISECONDS) // ticks come a little late
        // Ticks at one, two and three seconds have run by 3.5 seconds, so 7 seconds left and
        // progress 100 - 70 = 30.
        assertEquals("[7, 112, Done, 30]", "${shown().drop(1)}")
        findViewById<Button>(emergency_second_number)!!.performClick()
        Shadows.shadowOf(this).nextStartedActivity.run { assertEquals("android.intent.action.DIAL tel:112", "$action $data") }
        // Seven more ticks bring the count to zero, which finishes the screen.
        idleMainLooper(7, SECONDS)
        assertTrue(isFinishing)
        open().run {
            findViewById<Button>(emergency_done)!!.performClick()
            assertTrue(isFinishing)
        }
    }
}

/** The start: opens the emergency screen and prints it each second until it closes. */
@RunWith(RobolectricTestRunner::class)
class EmergencyScreenStart {
    @Test
    fun start() = open().run {
        // Sleeps in real time before advancing the looper so the countdown can be watched, about
        // ten lines until it finishes.
        while (!isFinishing) {
            println(shown())
            Thread.sleep(1000)
            idleMainLooper(1, SECONDS)
        }
    }
}
