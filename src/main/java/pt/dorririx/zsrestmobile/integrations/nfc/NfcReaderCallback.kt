package pt.dorririx.zsrestmobile.integrations.nfc

/**
 * Receives each tag read by a reader, as a string, usually a hex id.
 */
fun interface NfcReaderCallback {
    // MARK: - Callback method to handle tag data
    fun onTagRead(tag: String)
}
