/*
 * Encrypts text with AES/ECB/PKCS5Padding under a key taken from KHelper.s1, Base64-encodes the
 * result, and decrypt reverses both steps. Blank or null input, and any exception caught by
 * runCatching, give null. java.util.Base64 is used from API 26 and android.util.Base64 with
 * NO_WRAP below that.
 */
package app.login.ui

import android.os.Build
import com.jy.khelper.utils.KHelper
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AesCrypto {

    fun encrypt(plainText: String?): String? {
        if (plainText.isNullOrBlank()) return null
        return runCatching {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            // The key is the UTF-8 bytes of KHelper.s1. AES accepts only 16, 24 or 32 key bytes,
            // so any other length makes init throw, and the method returns null.
            val keySpec = SecretKeySpec(KHelper.s1.encodeToByteArray(), "AES")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec)
            val encryptedBytes = cipher.doFinal(plainText.encodeToByteArray())
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Base64.getEncoder().encodeToString(encryptedBytes)
            } else {
                android.util.Base64.encodeToString(encryptedBytes, android.util.Base64.NO_WRAP)
            }
        }.getOrNull()
    }

    fun decrypt(encryptedBase64: String?): String? {
        if (encryptedBase64.isNullOrBlank()) return null
        return runCatching {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            val keySpec = SecretKeySpec(KHelper.s1.encodeToByteArray(), "AES")
            cipher.init(Cipher.DECRYPT_MODE, keySpec)
            val encryptedBytes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Base64.getDecoder().decode(encryptedBase64)
            } else {
                android.util.Base64.decode(encryptedBase64, android.util.Base64.NO_WRAP)
            }
            // A wrong block length or bad padding throws here, and the caller gets null instead of
            // an exception.
            val decryptedBytes = cipher.doFinal(encryptedBytes)
            decryptedBytes.decodeToString()
        }.getOrNull()
    }
}
