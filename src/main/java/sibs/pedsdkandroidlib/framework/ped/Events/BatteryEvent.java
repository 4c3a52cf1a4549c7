/*
 * Mutable carrier for a battery notification: a charge level and one of four battery states, both
 * set and read through plain accessors with no range checks.
 */
package sibs.pedsdkandroidlib.framework.ped.Events;

public class BatteryEvent {

    public BatteryState state;
    public int level;

    public int getLevel() {
        return level;
    }

    public BatteryState getState() {
        return state;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setState(BatteryState state) {
        this.state = state;
    }

    public enum BatteryState {
        ON_BATTERY,
        CHARGING,
        CHARGED,
        BATTERY_LOW
    }
}
