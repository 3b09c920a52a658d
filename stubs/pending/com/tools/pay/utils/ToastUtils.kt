// Pending stand-in, only in the sub branch: the subscribe pages need it and its own area has not landed yet. Drop this root (stubs/pending) when that area merges.
package com.tools.pay.utils

import android.widget.Toast
import com.tools.pay.PaySdk

object ToastUtils {
    fun showToast(resId: Int) {
        Toast.makeText(PaySdk.context, resId, Toast.LENGTH_SHORT).show()
    }
}
