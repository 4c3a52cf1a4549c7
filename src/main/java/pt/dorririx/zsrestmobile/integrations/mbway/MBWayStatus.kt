package pt.dorririx.zsrestmobile.integrations.mbway

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelled by name, so renaming a constant breaks restoring any parcel written with the old name.
 */
enum class MBWayStatus: Parcelable {
    IDLE,           /**< Initial state, MB WAY can be selected. */
    STARTING,       /**< Dialog is open and initializing. */
    PROCESSING,     /**< Payment in progress. */
    SUCCESS,        /**< Payment completed successfully. */
    ERROR;          /**< Payment failed. */

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The name is the whole payload; the matching creator reads one string back.
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<MBWayStatus> {
        override fun createFromParcel(parcel: Parcel): MBWayStatus {
            // valueOf throws IllegalArgumentException for an unknown name, and the non-null
            // assertion throws if the string is missing.
            return MBWayStatus.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MBWayStatus?> {
            return arrayOfNulls(size)
        }
    }
}
