package host

/** The host part of a URL, e.g. "gateway.example" for "https://gateway.example/api". */
object HostUtils {
    fun extractHost(url: String): String {
        val start = url.indexOf("//") + 2
        return url.substring(start).substringBefore('/').substringBefore(':')
    }
}
