// Pending stand-in, only in the sub branch: the subscribe pages need it and its own area has not landed yet. Drop this root (stubs/pending) when that area merges.
package sp

import android.content.SharedPreferences

class PayNativeInfoSp {
    var prefs: SharedPreferences? = null

    companion object {
        val instanceLazy = lazy { PayNativeInfoSp() }
    }
}
