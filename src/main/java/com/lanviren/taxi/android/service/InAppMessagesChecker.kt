/*
 * Holds in-app messages waiting for an image check and a WorkManager worker that checks each one
 * before it is shown. The worker reads a message id and an image URL from its input data, looks
 * the message up in pendingMessages, and sends an HTTP HEAD request to the URL. If the image
 * answers OK and is small enough, the message is shown in the current activity. A permanent
 * failure drops the entry through skipMessage. An I/O error keeps the entry and asks for a retry.
 * Callers must store the message under its id before they start the worker.
 */
package com.lanviren.taxi.android.service

import android.app.Activity
import android.content.Context
import androidx.fragment.app.v0_2
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lanviren.core.log.Logger
import fa.h_2
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import k8.e
import lifecycle.ActivityTracker
import mappers.ActivityEventMapper
import predicates.ActivityEventFilter
import r9.o

object InAppMessagesChecker {

    val logger: Logger = v0_2.b(this)

    fun showMessage(message: h_2, data: o, activity: Activity) {
        logger.info("Continue displaying in app message: {}", message)
        e.d().b(t9.a_2::class.java).apply {
            y = message
            z = data
        }.e(activity)
    }

    fun skipMessage(reason: String, message: h_2, id: Long) {
        logger.warn("Skipping in app message with reason:'{}', message:'{}'", reason, message)
        // Id 0 is the worker's default when MESSAGE_KEY is missing, and the I/O error path passes
        // 0 on purpose, so the entry survives for the retry.
        if (id != 0L) {
            pendingMessages.remove(id)
        }
    }

    /**
     * Keyed by the id the worker reads from MESSAGE_KEY, kept in insertion order.
     */
    val pendingMessages = LinkedHashMap<Long, Pair<h_2, o>>()

    class ImageChecker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

        override fun doWork(): Result {
            val id = inputData.getLong("MESSAGE_KEY", 0)

            // An id with no entry, including the default 0, ends the work as a failure with no
            // retry.
            val (message, data) = pendingMessages[id] ?: run {
                logger.error(NullPointerException("Worker tried to check null message"))
                return Result.failure()
            }

            var connection: HttpURLConnection? = null
            return try {
                val url = URL(inputData.getString("MESSAGE_IMAGE_KEY"))
                connection = url.openConnection() as HttpURLConnection
                // Asking for the identity encoding keeps the reported length the raw size and not
                // a compressed one.
                connection.setRequestProperty("Accept-Encoding", "identity")
                // HEAD fetches the headers only, so the image body is never downloaded here.
                connection.requestMethod = "HEAD"
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    // The limit is 2,097,152 bytes, so an image of 3,000,000 bytes is skipped. An
                    // unknown length reads as -1 and passes.
                    if (connection.contentLength <= 2_048 * 1_024) {
                        // This blocks the worker thread until an activity is available.
                        showMessage(message, data, currentActivity())
                        return Result.success()
                    } else {
                        skipMessage("Image url content length is ${connection.contentLength}", message, id)
                        return Result.failure()
                    }
                } else {
                    skipMessage("Image url response code is ${connection.responseCode}", message, id)
                    return Result.failure()
                }
            } catch (exception: MalformedURLException) {
                skipMessage("Image url is malformed", message, id)
                Result.failure()
            } catch (exception: IOException) {
                // Id 0 here means the entry is not removed, so the retried work can still find the
                // message.
                skipMessage("I/O Exception during image url check", message, 0)
                Result.retry()
            } finally {
                try {
                    // Any close error is swallowed so disconnect still runs.
                    connection?.inputStream?.close()
                } catch (exception: IOException) {
                    // The stream may be unavailable after a failed request
                }
                connection?.disconnect()
            }
        }

        // Blocks until an activity is available to display the message in
        fun currentActivity(): Activity =
            ActivityTracker.events.filter(ActivityEventFilter.INSTANCE).map(ActivityEventMapper.INSTANCE).blockingFirst()

    }
}
