// Stand-in for androidx.databinding.ObservableInt (androidx.databinding runtime), written from its
// callers in this app (the payment SDK's device-information rows and their binding).
package androidx.databinding;

/** An int that notifies its callbacks when set to a different value. */
public class ObservableInt extends BaseObservable {

    private int mValue;

    public ObservableInt() {
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
