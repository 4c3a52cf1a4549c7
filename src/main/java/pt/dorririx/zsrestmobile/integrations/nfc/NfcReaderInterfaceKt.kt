/*
 * Exposes a Tag extension returning its id bytes passed through toHex.
 */
@file:JvmName("NfcReaderInterfaceKt")

package pt.dorririx.zsrestmobile.integrations.nfc

import android.nfc.Tag

import pt.dorririx.zsrestmobile.helpers.toHex

fun Tag.getContent() : String{
    return this.id.toHex()
}
