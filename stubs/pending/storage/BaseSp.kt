// Pending stand-in, only in the sub branch: the subscribe pages need it and its own area has not landed yet. Drop this root (stubs/pending) when that area merges.
package storage

import android.content.Context
import com.tools.pay.PaySdk

object BaseSp {
    val context: Context
        get() = PaySdk.context
}
