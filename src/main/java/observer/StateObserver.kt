package observer

import androidx.lifecycle.Observer
import com.ixrivia.pay.base.BaseTranslateStatusBarActivity

/**
 * kind picks the page; only 1, the subscription manager, is used: its loading state, true while
 * its subscription loads, shows or hides the page's loading dialog.
 */
class StateObserver(private val target: Any, private val kind: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        val page = target as BaseTranslateStatusBarActivity
        if (value) page.showLoading() else page.hideLoading()
    }
}
