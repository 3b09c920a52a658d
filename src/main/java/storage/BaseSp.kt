package storage

import android.content.Context
import com.tools.pay.PaySdk

/** The context the pay pages open their preferences with. */
object BaseSp {
    val context: Context
        get() = PaySdk.context
}
