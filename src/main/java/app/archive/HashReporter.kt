/*
 * Groups static helpers: MD5 hashing to lowercase hex through toHex, reading the value out of a
 * key=value string, argument and null checks, and a launch event. reportLaunchOnce is synchronized
 * and sends only while the shared reported flag is still false, so concurrent first calls produce
 * a single event.
 */
package app.archive

import app.event.TrackEvent
import com.google.gson.internal.m_2
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object HashReporter : m_2 {
    @JvmField
    var reported = false

    @JvmStatic
    fun md5(line: String): String {
        val bytes = line.toByteArray()
        return try {
            val instance = MessageDigest.getInstance("MD5")
            instance.reset()
            instance.update(bytes)
            toHex(instance.digest())
        } catch (unused: NoSuchAlgorithmException) {
            bytes.hashCode().toString()
        }
    }

    override fun b(): LinkedHashMap<Any, Any> {
        return LinkedHashMap()
    }

    @Synchronized
    fun reportLaunchOnce() {
        if (reported) {
            return
        }
        reported = true
        val event = TrackEvent("launch_app")
        event.eventVersion = "2"
        event.extra = null
        event.send("Convert:EventReporterV2")
    }

    @JvmStatic
    fun toHex(bs: ByteArray): String {
        val sb = StringBuffer()
        for (b in bs) {
            // Masking with 0xFF maps a signed byte to 0..255, and values under 16 get a leading
            // zero. So -1 gives ff and 10 gives 0a, always two characters per byte.
            val i = b.toInt() and 0xFF
            if (i < 16) {
                sb.append("0")
                sb.append(Integer.toHexString(i))
            } else if (i >= 16) {
                sb.append(Integer.toHexString(i))
            }
        }
        return sb.toString()
    }

    @JvmStatic
    fun extractValue(str: String): String? {
        // Only the second piece is kept: a="b" gives b, and a=b=c gives b. For a= the result is
        // null, because the trailing empty piece is dropped and one piece remains.
        val split = str.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (split.size <= 1) return null
        var value = split[1]
        if (value.contains("\"")) {
            value = value.replace("\"", "")
        }
        return value
    }

    @JvmStatic
    fun checkArgument(x: Boolean) {
        if (!x) {
            throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun checkProvidedNotNull(x: Any?) {
        if (x == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
    }
}
