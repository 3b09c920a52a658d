/*
 * Holds process-wide settings and the application for the zenvitro native library, and loads that
 * library when the object is first used.
 */
package zenvitro

import android.app.Application
import zenvitro.params.AppParams2

object ZenviTro {
    
    lateinit var params: AppParams2
    
    internal lateinit var application: Application
    internal var inited = false
    internal var debugMode = false
    
    /**
     * The native library loads on first access to ZenviTro.
     */
    init {
        System.loadLibrary("zenvitro")
    }
    
    var interceptor: DeviceIdProvider? = null
    
    internal fun extractHost(url: String): String {
        val start = url.indexOf("//", 0) + 2
        val end = url.indexOf("/", start)
        val colon = url.indexOf(":", start)
        return when {
            colon != -1 && (end == -1 || colon < end) -> url.substring(start, colon)
            end != -1 -> url.substring(start, end)
            else -> url.substring(start, url.length)
        }
    }
}
