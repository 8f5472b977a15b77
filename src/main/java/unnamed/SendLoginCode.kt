/*
 * Sends a login code for the entered email on the IO dispatcher and then updates the onboarding
 * screen. An error is shown on the code card or the email card, depending on codeStep. On success
 * it rewrites the subtitle, starts a resend countdown, clears and focuses the code input, and
 * leaves the email panel when the call came from there.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.dordarex.client.R
import com.dordarex.client.ui.OnboardActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// A coroutine block for CoroutineBuilders.launch: the send runs as the block's body.
internal class SendLoginCode(
    val activity: OnboardActivity,
    val codeStep: Boolean,
    val email: String,
    completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Fits the Function2 shape by starting the suspend body with the given continuation, so it may
     * return the suspended marker instead of a result.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (suspend { invoke() }).startCoroutineUninterceptedOrReturn(completion)

    suspend operator fun invoke() {
        val view = activity
        val e = email
        // The request runs on the background dispatcher; a non-null result is an error message
        val err = withContext(Dispatchers.IO, ActionSuspendLambda(view, e, null, 2) as suspend CoroutineScope.() -> String?)
        view.setBusy(R.id.email_continue, R.id.email_progress, false)
        val s = codeStep
        if (err != null) {
            if (s) {
                view.showError(R.id.code_error, R.id.code_card, err)
            } else {
                view.showError(R.id.email_error, R.id.email_card, err)
            }
            return
        }
        (view.findViewById<TextView>(R.id.code_subtitle))!!.setText(view.getString(R.string.login_code_sent, e))
        // The deadline is sixty seconds ahead: a send at time T ms allows the next one at T plus
        // 60000.
        view.resendDeadline = System.currentTimeMillis() + 60000L
        view.updateResendTimer()
        view.getCodeInput().setText("")
        if (!s) {
            view.switchPanel(view.emailPanel.value as View, true)
        }
        val input = view.getCodeInput()
        input.requestFocus()
        view.mainHandler.postDelayed(OnboardAction(view, input), 360L)
    }
}
