// Stand-in for the failure of Honor's IAP SDK (not served): an error code.
package com.hihonor.iap.framework.data

open class ApiException(val errorCode: Int) : Exception("Honor IAP error $errorCode")
