/*
 * Supplies empty bodies for every card-detection and error callback of the Sunmi read-card AIDL
 * stub, so a subclass overrides only the events it needs and every other event is ignored.
 */
package pt.dorririx.zsrestmobile.integrations.nfc.sunmi

import android.os.Bundle
import com.sunmi.pay.hardware.aidlv2.readcard.CheckCardCallbackV2

open class CheckCardCallbackV2Wrapper : CheckCardCallbackV2.Stub() {
    override fun findMagCard(info: Bundle?) {
    }

    override fun findICCard(atr: String?) {
    }

    override fun findRFCard(uuid: String?) {
    }

    override fun onError(code: Int, message: String?) {
    }

    override fun findICCardEx(info: Bundle?) {
    }

    override fun findRFCardEx(info: Bundle?) {
    }

    override fun onErrorEx(info: Bundle?) {
    }
}
