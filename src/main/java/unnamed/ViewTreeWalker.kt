package unnamed

import android.view.View
import android.view.ViewGroup

internal class ViewTreeWalker(private val view: View) {
    // Yields the view itself, then every view below it
    suspend fun SequenceScope<View>.walk() {
        val root = view
        yield(root)
        // Only a ViewGroup has children to descend into.
        if (root is ViewGroup) {
            yieldAll(ViewTreeIterator(MultiKindIterator(3, root)))
        }
    }
}
