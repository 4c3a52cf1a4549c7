package pt.dorririx.zsrestmobile.integrations.mbway

import android.os.Parcel
import android.os.Parcelable

/**
 * Selects the payment backend; parcelled by constant name, so renaming a constant invalidates
 * already-written parcels.
 */
enum class MBWayType: Parcelable {
    /**
     * Uses regular MB Way.
     */
    MBWAY,

    /**
     * Uses MB Way through SPG.
     */
    MBWAY_SPG,

    /**
     * Uses MB Way through Lusopay.
     */
    MBWAY_LUSOPAY;

    /**
     * Indicates if this Parcelable object has any special kinds of content.
     *
     * Since MBWayType is a simple enum, there will never be any special contents,
     * so this method always returns 0.
     *
     * @return Always 0.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes this enum constant into the given [parcel].
     *
     * The enum is serialized by its name, allowing a safe restore via `valueOf`.
     *
     * @param parcel The [Parcel] in which the enum is written.
     * @param flags Additional flags about how the object should be written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Exactly one string is written, and MBWayState relies on this when it reads the type back
        // first.
        parcel.writeString((name))
    }


    /**
     * Automatic CREATOR implementation for MBWayType.
     *
     * Allows Android's Parcel framework to create and reconstruct instances of this enum.
     */
    companion object CREATOR : Parcelable.Creator<MBWayType> {

        /**
         * Reconstructs an instance of [MBWayType] from a [Parcel].
         *
         * The enum is restored by reading its name and matching it with an existing
         * enum constant using `valueOf`.
         *
         * @param parcel The [Parcel] containing the serialized data.
         * @return The corresponding [MBWayType] instance.
         */
        override fun createFromParcel(parcel: Parcel): MBWayType {
            // Throws if the stored name no longer matches a constant, for example after a rename,
            // or if the string is null.
            return MBWayType.valueOf(parcel.readString()!!)
        }

        /**
         * Creates an array of [MBWayType] with the given [size].
         *
         * @param size The size of the array to be created.
         * @return A new array of [MBWayType] objects.
         */
        override fun newArray(size: Int): Array<MBWayType?> {
            // Slots start null and are filled by the caller.
            return arrayOfNulls(size)
        }
    }
}
