package app.markdown

import android.view.View

/**
 * Adapter class for onClick for markdown clickables
 *
 * @param action Action requested when view is clicked
 */
class ClickListenerAdapter(
    val action: (() -> Unit)?
) : View.OnClickListener {

    /**
     * A null action makes the click a no-op.
     */
    override fun onClick(v: View?) {
        action?.invoke()
    }
}
