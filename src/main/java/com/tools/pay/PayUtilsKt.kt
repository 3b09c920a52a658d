/*
 * Shared helpers: converting dp to pixels, turning a map into a JSON or form request body, and
 * checking whether an activity is still usable.
 */
package com.tools.pay

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.math.RoundingMode
import java.text.DecimalFormat

const val ZERO: Int = 0

/**
 * Uses the system display metrics, not an activity's. For example, 16 at density 2.0 gives 32f.
 */
fun Int.toPx(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    )

private val decimalFormat = DecimalFormat("#.##").apply {
    roundingMode = RoundingMode.DOWN
}

fun <K, V> Map<K, V>.toJsonBody(): RequestBody {
    val json = Gson().toJson(this)
    // Serializes the whole map, including nested values, with a UTF-8 JSON content type.
    return json.toRequestBody("application/json; charset=utf-8".toMediaType())
}

fun <K, V> Map<K, V>.toFormBody(): RequestBody {
    val builder = FormBody.Builder()
    // addEncoded does not encode again, so keys and values must already be URL-encoded. A null
    // turns into the text "null".
    forEach { (k, v) -> builder.addEncoded(k.toString(), v.toString()) }
    return builder.build()
}

fun Activity.isActivityAlive(): Boolean {
    // Returns false as soon as the activity is finishing, even before it is destroyed.
    return if (isFinishing || isDestroyed) false else true
}
