/*
 * Computes an HMAC-SHA256 over the payload's UTF-8 bytes, keyed by the key's UTF-8 bytes, and
 * returns the digest hex-encoded through toHex.
 */
package pt.dorririx.zsrestmobile.api.interceptor

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import pt.dorririx.zsrestmobile.helpers.toHex

class SignatureGenerator {

    operator fun invoke(payload: String, key: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
        val result = mac.doFinal(payload.toByteArray())
        return result.toHex()
    }
}
