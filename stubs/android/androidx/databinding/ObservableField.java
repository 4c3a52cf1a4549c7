// Stand-in for androidx.databinding.ObservableField (androidx.databinding runtime), written from
// its callers in this app (the payment SDK's device-information rows and their binding).
package androidx.databinding;

/** An object reference that notifies its callbacks when set to a different object. */
public class ObservableField<T> extends BaseObservable {

    private T mValue;

    public ObservableField() {
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
