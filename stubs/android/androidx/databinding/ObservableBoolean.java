// Stand-in for androidx.databinding.ObservableBoolean (androidx.databinding runtime), written from
// its callers in this app (the payment SDK's device-discovery screens).
package androidx.databinding;

/** A boolean that notifies its callbacks when set to a different value. */
public class ObservableBoolean extends BaseObservable {

    private boolean mValue;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
