// Stand-in for a permission scope of Honor's account SDK (not served).
package com.hihonor.cloudservice.support.api.entity.auth

class Scope(val uri: String)
