/*
 * Snapshot of the MB WAY dialog state that can be saved to an Android Parcel and rebuilt from it.
 * writeToParcel and createFromParcel must handle the fields in the same order, because the Parcel
 * stores no field names.
 */
package pt.dorririx.zsrestmobile.integrations.mbway

import android.os.Parcel
import android.os.Parcelable
import pt.dorririx.zsrestmobile.common.MessageResource

data class MBWayState(
    val mbwayType: MBWayType = MBWayType.MBWAY,
    val status: MBWayStatus = MBWayStatus.IDLE,
    val mbwayToken: String = "",
    val total: Double = 0.0,
    val phoneNumber: String = "",
    val countryCode: String = "351",
    val messageResource: MessageResource? = null,
    val backPressed: Boolean = false

) : Parcelable {

    /**
     * Writes MBWayState data to a Parcel.
     * Handles enums (MBWayType, MBWayStatus) and nullable MessageResource carefully.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each enum writes its own name. Reordering any write here shifts every later field as
        // read back in createFromParcel.
        mbwayType.writeToParcel(parcel, flags)
        status.writeToParcel(parcel, flags)
        parcel.writeString(mbwayToken)
        parcel.writeDouble(total)
        parcel.writeString(phoneNumber)
        parcel.writeString(countryCode)
        // A null messageResource is recorded by writeParcelable and comes back as null from
        // readParcelable.
        parcel.writeParcelable(messageResource, flags)
        // The Boolean is stored as 1 or 0 and is read back as true for any nonzero int.
        parcel.writeInt(if (backPressed) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MBWayState> = object : Parcelable.Creator<MBWayState> {
            /**
             * Recreates MBWayState instance from a Parcel.
             * Preserves field order as in writeToParcel.
             */

            override fun createFromParcel(parcel: Parcel): MBWayState {
                // The arguments follow the write order. The !! on the three strings holds because
                // writeToParcel always writes non-null String properties.
                return MBWayState(
                    MBWayType.CREATOR.createFromParcel(parcel),
                    MBWayStatus.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable(MBWayState::class.java.getClassLoader()),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<MBWayState?> {
                return arrayOfNulls<MBWayState?>(size)
            }
        }
    }
}
