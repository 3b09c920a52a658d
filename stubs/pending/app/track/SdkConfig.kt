// Pending stand-in, only in the sub branch: the subscribe pages need it and its own area has not landed yet. Drop this root (stubs/pending) when that area merges.
package app.track

class SdkConfig {
    var token: String? = null
    var appKey: String? = null
    var callback: SdkListener? = null
    var triggerActivities: List<String>? = null
    var logEnabled = false
    var reportEnabled = false
    var autoStart = false
    var extraTag: String? = null
    var baseUrl: String? = null
    var idProvider: DeviceIdProvider? = null
    var channelName: String? = null
    var enableReport = false
    var customUserId: String? = null
}
