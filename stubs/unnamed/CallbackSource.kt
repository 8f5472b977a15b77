// Stands for the GenAI client's download callback: progress per finished feature, then done.
package unnamed

interface CallbackSource {
    fun onProgress(finished: Int, total: Int)

    fun onDone()
}
