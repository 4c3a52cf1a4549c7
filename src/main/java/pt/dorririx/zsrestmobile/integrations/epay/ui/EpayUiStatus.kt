/*
 * Models the four UI states of an ePay payment as a sealed Parcelable hierarchy, so a state can be
 * saved in a Bundle and restored. Each subclass writes its fields in writeToParcel, and its static
 * CREATOR reads them back in the same order. Idle is a singleton: it writes a marker int and is
 * restored to the same object instance. Amounts travel as Long cents.
 */
package pt.dorririx.zsrestmobile.integrations.epay.ui

import android.os.Parcel
import android.os.Parcelable

import pt.dorririx.zsrestmobile.common.MessageResource

// --------------------------
// ESTADO UI
// --------------------------
sealed class EpayUiStatus : Parcelable {

    object Idle : EpayUiStatus() {
        @JvmField
        val CREATOR: Parcelable.Creator<Idle> = object : Parcelable.Creator<Idle> {
            override fun newArray(size: Int): Array<Idle?> = arrayOfNulls(size)

            // Returns the existing singleton rather than a new instance, so equality checks
            // against Idle still hold after a restore. The int is read only to advance past it.
            override fun createFromParcel(parcel: Parcel): Idle {
                // Marcador escrito em writeToParcel
                parcel.readInt()
                return Idle
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0
    }

    data class Processing(
        val amountCents: Long,
        val transactionID: String
    ) : EpayUiStatus() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Processing> = object : Parcelable.Creator<Processing> {
                override fun newArray(size: Int): Array<Processing?> = arrayOfNulls(size)

                // Reads the Long before the String, matching the write order. A null string would
                // throw on the !! assertion.
                override fun createFromParcel(parcel: Parcel): Processing = Processing(parcel.readLong(), parcel.readString()!!)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(amountCents)
            dest.writeString(transactionID)
        }

        override fun describeContents(): Int = 0
    }

    data class Success(val transactionID: String): EpayUiStatus() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Success> = object : Parcelable.Creator<Success> {
                override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)

                override fun createFromParcel(parcel: Parcel): Success = Success(parcel.readString()!!)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(transactionID)
        }

        override fun describeContents(): Int = 0
    }

    data class Error(val message: MessageResource): EpayUiStatus() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Error> = object : Parcelable.Creator<Error> {
                override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)

                // Finds the MessageResource creator through this class's loader, then casts the
                // result. A null or differently typed parcelable makes the cast throw.
                override fun createFromParcel(parcel: Parcel): Error = Error(parcel.readParcelable<Parcelable>(Error::class.java.classLoader) as MessageResource)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(message, flags)
        }

        override fun describeContents(): Int = 0
    }

}
