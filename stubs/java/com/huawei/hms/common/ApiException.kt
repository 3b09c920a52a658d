// Stand-in for the failure of Huawei's HMS SDKs (not served): a status code.
package com.huawei.hms.common

open class ApiException(val statusCode: Int) : Exception("HMS status $statusCode")
