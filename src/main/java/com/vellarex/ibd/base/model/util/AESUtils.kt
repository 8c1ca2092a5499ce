/*
 * Encrypts text with AES in ECB mode with PKCS5 padding and returns standard Base64 without line
 * breaks.
 */
package com.vellarex.ibd.base.model.util

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** 描述：登录信息（手机号、密码）加密后发送：AES/ECB/PKCS5Padding，Base64；密钥取系统属性 vellarex.aesKey。 */
object AESUtils {

    private const val DEFAULT_KEY = "vellarex.aes.key"

    @JvmStatic
    fun encrypt(text: String): String {
        // The key bytes are the UTF-8 encoding of the property, so the key must be 16, 24 or 32
        // bytes long or cipher.init throws.
        val key = System.getProperty("vellarex.aesKey", DEFAULT_KEY)!!.toByteArray(Charsets.UTF_8)
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"))
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
