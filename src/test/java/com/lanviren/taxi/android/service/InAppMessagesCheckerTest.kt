/*
 * Checks that a message whose image server reports a size of exactly 2 MiB, 2,097,152 bytes, is
 * shown and kept pending, while one byte more makes the work fail and drops the message. A local
 * HTTP server answers with only a Content-Length header, so the size comes from headers alone.
 */
package com.lanviren.taxi.android.service

import androidx.work.*
import androidx.work.WorkInfo.State.*
import com.lanviren.taxi.passenger.view.PassengerEmergencyActivity
import com.sun.net.httpserver.HttpServer
import fa.h_2
import java.net.InetSocketAddress
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*
import r9.o

@RunWith(RobolectricTestRunner::class)
class InAppMessagesCheckerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val pending = InAppMessagesChecker.pendingMessages

    /**
     * Runs one ImageChecker job for message 1 against a fresh server and returns its final state,
     * or RUNNING if it does not finish.
     */
    private fun check(contentLength: Int): WorkInfo.State {
        // Port 0 lets the system pick a free port, read back below.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // A length of -1 sends the status with no body.
        server.createContext("/") { it.responseHeaders["Content-Length"] = "$contentLength"; it.sendResponseHeaders(200, -1); it.close() }
        server.start()
        pending[1] = h_2("Your driver is waiting") to o()
        val request = OneTimeWorkRequestBuilder<InAppMessagesChecker.ImageChecker>().setInputData(
            workDataOf("MESSAGE_KEY" to 1L, "MESSAGE_IMAGE_KEY" to "http://127.0.0.1:${server.address.port}")).build()
        WorkManager.getInstance(app).enqueue(request)
        // Polls up to 500 times, about ten seconds, idling the main looper so work posted there
        // can run.
        repeat(500) {
            ShadowLooper.idleMainLooper()
            val state = WorkManager.getInstance(app).getWorkInfoById(request.id).get()!!.state
            if (state.isFinished) return state
            Thread.sleep(20)
        }
        return RUNNING
    }

    @Test
    fun showsMessageWhoseImageFitsTheLimitAndDropsOneBeyond() {
        // As the host: WorkManager, and the app's screen resumed.
        WorkManager.initialize(app, Configuration.Builder().build())
        Robolectric.buildActivity(PassengerEmergencyActivity::class.java).setup()
        assertEquals(SUCCEEDED, check(2_097_152))
        // Lets UI-thread work such as the dialog run before it is read.
        ShadowLooper.idleMainLooper()
        assertEquals("Your driver is waiting", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertTrue(1L in pending)
        assertEquals(FAILED, check(2_097_153))
        assertFalse(1L in pending)
    }
}
