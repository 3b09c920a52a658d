package pay

import android.view.View
import com.ixrivia.pay.ui.SubManagerActivity

/**
 * Closes the subscription manager page: its toolbar's back button and its action button.
 */
class SubManagerBackListener(private val activity: SubManagerActivity) : (View) -> Unit, View.OnClickListener {
    override fun invoke(v: View) = activity.finish()

    override fun onClick(v: View) = invoke(v)
}
