package com.ixrivia.pay.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Where the VIP info page's renewal button leads.
 */
object ActionUtils {
    /** The renewal management page of the current subscription. */
    fun openSubscription(context: Context) {
        context.startActivity(Intent(context, SubRenewalManagerActivity::class.java))
    }

    /** A web page in the user's browser; nothing opens for an empty address. */
    fun openPublicBrowser(context: Context, url: String?, title: String) {
        if (url.isNullOrEmpty()) return
        context.startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(url)), title))
    }
}
