package com.tools.pay.entity

/**
 * Result of an Alipay auth task. With removeBrackets, "{...}" around the values is dropped;
 * the result text holds auth_code and result_code as key=value pairs joined by "&".
 */
class AliAuthResult(rawResult: Map<String, String>?, removeBrackets: Boolean) {
    var resultStatus: String = ""
    var resultCode: String = ""
    var authCode: String? = null

    init {
        fun strip(value: String?) =
            if (removeBrackets) value.orEmpty().removePrefix("{").removeSuffix("}") else value.orEmpty()
        resultStatus = strip(rawResult?.get("resultStatus"))
        for (pair in strip(rawResult?.get("result")).split("&")) {
            val key = pair.substringBefore("=")
            val value = strip(pair.substringAfter("=", ""))
            when (key) {
                "auth_code" -> authCode = value
                "result_code" -> resultCode = value
            }
        }
    }

    override fun toString() = "AliAuthResult(resultStatus=$resultStatus, resultCode=$resultCode, authCode=$authCode)"
}
