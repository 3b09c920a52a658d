// Stand-in for the app's native helper (its key sits in a native library that can't be had): s1,
// the AES key AesCrypto uses, is a plain placeholder of a 16-byte key, not the real one.
package com.jy.khelper.utils

object KHelper {
    val s1 = "0000000000000000"
}
