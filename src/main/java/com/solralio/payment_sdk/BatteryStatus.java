/*
 * Immutable pair of a battery percentage and a PowerState, fixed at construction and printed
 * together by toString.
 */
package com.solralio.payment_sdk;

/** Enumerates the battery status of the device */
public final class BatteryStatus {
    /*package*/ final Integer mBatteryPercentage;

    /*package*/ final PowerState mPowerState;

    public BatteryStatus(
            Integer mBatteryPercentage,
            PowerState mPowerState) {
        this.mBatteryPercentage = mBatteryPercentage;
        this.mPowerState = mPowerState;
    }

    /**
     * Returns a boxed Integer that may be null, since the constructor accepts null. Unboxing it to
     * int without a check would throw NullPointerException.
     */
    public Integer getBatteryPercentage() {
        return mBatteryPercentage;
    }

    public PowerState getPowerState() {
        return mPowerState;
    }

    @Override
    public String toString() {
        return "BatteryStatus{" +
                "mBatteryPercentage=" + mBatteryPercentage +
                ",mPowerState=" + mPowerState +
                "}";
    }

}
