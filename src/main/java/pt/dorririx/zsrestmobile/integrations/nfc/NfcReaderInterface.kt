package pt.dorririx.zsrestmobile.integrations.nfc

import androidx.fragment.app.FragmentActivity

interface NfcReaderInterface {
    // MARK: - Method to start the reader and handle tag data
    fun startReader(context: FragmentActivity, owner: Any, callback: NfcReaderCallback)
    /**
     * Overload without an owner, so stopReader(context, owner) cannot target this reader.
     */
    fun startReader(context: FragmentActivity,callback: NfcReaderCallback)

    // MARK: - Methods to stop a reader by its id or by its owner
    fun stopByID(context: FragmentActivity,readerId: String)
    /**
     * Stops only readers started with this owner; stopByID targets a single reader.
     */
    fun stopReader(context: FragmentActivity,owner: Any)
    // MARK: - Method to stop the reader
    fun stopReader(context: FragmentActivity,)
    // MARK: - Method to pause the reader
    fun pauseReader(context: FragmentActivity): Boolean

}
