package unnamed

import android.view.View
import com.dordarex.client.ui.OnboardActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// A coroutine block for CoroutineBuilders.launch: runs one sign-in request for OnboardActivity.runWithProgress.
class OnboardingVerifyWorker(
    val activity: OnboardActivity,
    val btnId: Int,
    val progressId: Int,
    val errorId: Int,
    val fieldId: Int,
    val work: Function0<*>,
    completion: Continuation<*>?
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (suspend { invoke() }).startCoroutineUninterceptedOrReturn(completion)

    suspend operator fun invoke() {
        // The work runs on the background dispatcher; a failure comes back as ActionFailed with the text to show.
        val outcome = withContext(Dispatchers.IO, ActionSuspendLambda(work, activity, null, 1) as suspend CoroutineScope.() -> ActionOutcome)
        activity.setBusy(btnId, progressId, false)
        if (outcome is ActionFailed) {
            activity.showError(errorId, fieldId, outcome.message)
            return
        }
        // Signed in: the last step picks the start mode.
        activity.switchPanel(activity.scanPanel.value as View, true)
    }
}
