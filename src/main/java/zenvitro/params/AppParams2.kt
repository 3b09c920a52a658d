/*
 * Immutable app identity values, where ch defaults to "cn" when omitted.
 */
package zenvitro.params

data class AppParams2(
    val pkg : String,
    val versionCode : Int,
    val versionName : String,
    val phoneChannel : String,
    val tk : String,
    val ch : String = "cn"
)
