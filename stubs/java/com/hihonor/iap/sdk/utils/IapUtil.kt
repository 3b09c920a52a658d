// Stand-in for the result parsing of Honor's IAP SDK (not served).
package com.hihonor.iap.sdk.utils

import android.content.Intent
import com.hihonor.iap.sdk.IapClient
import com.hihonor.iap.sdk.bean.PurchaseResultInfo

object IapUtil {
    /** The purchase screen's answer, null when it gave none (closed without paying). */
    fun parsePurchaseResultInfoFromIntent(data: Intent?): PurchaseResultInfo? =
        data?.getStringExtra(IapClient.EXTRA_PURCHASE)?.let { PurchaseResultInfo(it) }
}
