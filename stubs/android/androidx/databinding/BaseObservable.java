// Stand-in for androidx.databinding.BaseObservable (androidx.databinding runtime), written from
// its callers in this app: the observable field types and ViewDataBinding (notifyPropertyChanged)
// share this callback list.
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

/** Keeps the registered callbacks and notifies them of property changes. */
public class BaseObservable implements Observable {

    private final List<OnPropertyChangedCallback> mCallbacks = new ArrayList<>();

    public BaseObservable() {
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (mCallbacks) {
            if (!mCallbacks.contains(callback)) {
                mCallbacks.add(callback);
            }
        }
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (mCallbacks) {
            mCallbacks.remove(callback);
        }
    }

    /** Notifies every callback that all properties changed (property id 0). */
    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    /** Notifies every callback that the given property changed. */
    public void notifyPropertyChanged(int fieldId) {
        OnPropertyChangedCallback[] snapshot;
        synchronized (mCallbacks) {
            // Copied so a callback may add or remove callbacks while being notified.
            snapshot = mCallbacks.toArray(new OnPropertyChangedCallback[0]);
        }
        // A callback removed by another during this round is still called here; Android's
        // CallbackRegistry skips it.
        for (OnPropertyChangedCallback callback : snapshot) {
            callback.onPropertyChanged(this, fieldId);
        }
    }
}
