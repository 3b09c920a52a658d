/*
 * Listens for phone-number pre-login results and records each outcome in
 * OneKeyLoginUtil.preGotState and PhoneLoginHelper.mCurrentCarrierName. The companion bundles
 * static helpers: reading a little-endian short from a file, checking eight bytes against MAGIC,
 * verifying a signature through ArchiveDecryptor with an RSA key built from SignatureKey, and
 * picking a VendorChannel from the device brand.
 */
package app.archive

import android.os.Build
import android.text.TextUtils
import app.login.ui.LogUtil
import app.vendor.HuaweiChannel
import app.vendor.LenovoChannel
import app.vendor.OppoChannel
import app.vendor.SamsungChannel
import app.vendor.VendorChannel
import app.vendor.VivoChannel
import app.vendor.XiaomiChannel
import com.google.gson.internal.m_2
import com.callaren.phonelogin.PhoneLoginHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import phonelogin.OneKeyLoginUtil
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.TreeSet

class PhoneLoginPrefetch : m_2, PreLoginResultListener {
    override fun b(): TreeSet<Any> {
        return TreeSet()
    }

    /**
     * On failure the info is only logged and the state is reset to 0. onTokenSuccess instead
     * stores the carrier name and sets STATE_PRE_GETTING.
     */
    override fun onTokenFailed(vendor: String, info: String) {
        LogUtil.logError(
            "PhoneLoginHelper", "预取号失败(不影响之后正确取号)：, $info"
        )
        OneKeyLoginUtil.preGotState = 0
    }

    override fun onTokenSuccess(vendor: String) {
        LogUtil.logError("PhoneLoginHelper", "预取号成功: $vendor")
        PhoneLoginHelper.mCurrentCarrierName = vendor
        OneKeyLoginUtil.preGotState = OneKeyLoginUtil.STATE_PRE_GETTING
    }

    companion object {
        @JvmField
        val MAGIC = byteArrayOf(108, 116, 108, 111, 118, 101, 122, 104)

        @JvmStatic
        @Throws(IOException::class)
        fun readLittleEndianShort(randomAccessFile: RandomAccessFile): Short {
            val lengthBytes = ByteArray(2)
            // readFully consumes exactly two bytes from the current file position and throws
            // EOFException if fewer remain. For example, bytes 0x34 0x12 decode to 0x1234, which
            // is 4660.
            randomAccessFile.readFully(lengthBytes)
            return ByteBuffer.wrap(lengthBytes).order(ByteOrder.LITTLE_ENDIAN).getShort(0)
        }

        @JvmStatic
        fun verifySignature(
            signByte: ByteArrayInputStream?, signInfoLength: Long,
            baos: ByteArrayOutputStream
        ): Boolean {
            var result = false
            // If the key cannot be built, publicKey stays null and is still passed to extract.
            var publicKey: PublicKey? = null
            try {
                val x509EncodedKeySpec = X509EncodedKeySpec(SignatureKey.publicKey())
                val keyFactory: KeyFactory = KeyFactory.getInstance("RSA")
                publicKey = keyFactory.generatePublic(x509EncodedKeySpec)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val extractor = ArchiveDecryptor()

            //验证签名：
            try {
                result = extractor.extract(
                    signByte, signInfoLength, baos, publicKey
                )
            } catch (e: Exception) {
            }
            return result
        }

        /**
         * 获得厂商通道
         */
        @JvmStatic
        fun getVendorHelper(): VendorChannel? {
            // Checks run in order and compare case-insensitively, so Honor maps to HuaweiChannel
            // and OnePlus maps to OppoChannel. An empty brand returns null before the Samsung
            // check is reached.
            val brand = Build.BRAND
            if (TextUtils.isEmpty(brand)) {
                return null
            }
            if (brand.equals("huawei", ignoreCase = true) || brand.equals(
                    "honor", ignoreCase = true
                ) || brand.equals("华为", ignoreCase = true)
            ) {
                return HuaweiChannel()
            }
            if (brand.equals("xiaomi", ignoreCase = true) || brand.equals(
                    "redmi", ignoreCase = true
                ) || brand.equals("meitu", ignoreCase = true) || brand.equals("小米", ignoreCase = true)
            ) {
                return XiaomiChannel()
            }
            if (brand.equals("vivo", ignoreCase = true)) {
                return VivoChannel()
            }
            if (brand.equals("oppo", ignoreCase = true) || brand.equals(
                    "oneplus", ignoreCase = true
                )
            ) {
                return OppoChannel()
            }
            if (brand.equals("lenovo", ignoreCase = true) || brand.equals(
                    "zuk", ignoreCase = true
                )
            ) {
                return LenovoChannel()
            }
            // Samsung is matched on Build.MANUFACTURER rather than on the brand, and any other
            // device gets null.
            return if (Build.MANUFACTURER.equals("SAMSUNG", ignoreCase = true)) {
                SamsungChannel()
            } else null
        }

        @JvmStatic
        fun matchesMagic(lastEight: ByteArray): Boolean {
            // Arrays of any other length fail at once, which also keeps the loop from indexing
            // past either array.
            if (lastEight.size != 8) {
                return false
            }
            for (i in 0..7) {
                if (lastEight[i] != MAGIC[i]) {
                    return false
                }
            }
            return true
        }
    }
}
