// Stand-in for the signed-in account of Honor's account SDK (not served).
package com.hihonor.cloudservice.support.account.result

class SignInAccountInfo(val authorizationCode: String)
