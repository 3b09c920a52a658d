// Stand-in for the failure of Honor's account SDK (Honor ID, not served): a status code.
package com.hihonor.cloudservice.common

class ApiException(val statusCode: Int) : Exception("Honor ID status $statusCode")
