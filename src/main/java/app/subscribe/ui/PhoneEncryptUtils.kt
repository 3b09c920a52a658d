/*
 * Gives access to the shared UserInfoSp instance and encrypts a phone number with AES in ECB mode
 * with PKCS5 padding. The result is returned as Base64 text without line breaks.
 */
package app.subscribe.ui

import android.util.Base64
import com.base.subscribe.sp.UserInfoSp
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object PhoneEncryptUtils {

    fun getUserInfoSp(): UserInfoSp {
        return UserInfoSp.instance
    }

    fun encryptPhone(phoneNum: String): String? {
        try {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            val secret = "YOUR_AES_KEY_16B"
            val keySpec = SecretKeySpec(secret.toByteArray(), "AES")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec)

            return String(Base64.encode(cipher.doFinal(phoneNum.toByteArray(Charset.forName("UTF-8"))), Base64.NO_WRAP))
        }  catch (e:Exception) {
            println("Error encode: $e")
        }
        return null
    }

}
