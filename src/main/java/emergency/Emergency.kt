/*
 * Runs a ten-second emergency countdown against a UI that exposes its widgets through EmergencyUi.
 * Attaching sets the second number to 112, makes it open the dialer for that number, and starts
 * counting from 10. Each tick is posted on the main looper one second after the last, updating
 * seconds and progress, and the screen finishes at zero. Detaching cancels the pending tick, and a
 * later attach restarts from 10.
 */
package emergency

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import base.Presenter
import widget.SimpleEditWidget

interface EmergencyUi {
    fun getProgressWidget(): SimpleEditWidget<Int>
    fun getSecondNumberWidget(): SimpleEditWidget<String>
    fun getMessageWidget(): SimpleEditWidget<String>
    fun getSecondsWidget(): SimpleEditWidget<String>
    fun getDoneButton(): SimpleEditWidget<String>
    fun startActivity(intent: Intent)
    fun finish()
}

class EmergencyPresenter : Presenter<EmergencyUi> {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set by attach before any show runs, so ticks never reach an unset UI.
     */
    private lateinit var ui: EmergencyUi
    private var secondsLeft = 0
    private val tick = Runnable {
        secondsLeft--
        show()
    }

    override fun attach(ui: EmergencyUi) {
        this.ui = ui
        ui.getSecondNumberWidget().setValue("112")
        ui.getSecondNumberWidget().setOnValueChanged { ui.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it"))) }
        secondsLeft = 10
        show()
    }

    override fun detach() = handler.removeCallbacks(tick)

    private fun show() {
        ui.getSecondsWidget().setValue(secondsLeft.toString())
        // Progress climbs in steps of ten: 10 seconds left gives 0, 7 gives 30, 0 gives 100.
        ui.getProgressWidget().setValue(100 - secondsLeft * 10)
        // Finishing instead of reposting at zero stops the chain of ticks.
        if (secondsLeft == 0) ui.finish() else handler.postDelayed(tick, 1000)
    }
}
