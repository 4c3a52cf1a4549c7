// Stand-in for androidx.databinding.Observable (androidx.databinding runtime), written from its
// callers in this app: ObservableBoolean/ObservableInt/ObservableField users add property-changed
// callbacks, and bindings observe fields through it.
package androidx.databinding;

/** An object that reports changes of its properties to registered callbacks. */
public interface Observable {

    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    /** Called when a property of an Observable changes; propertyId 0 (BR._all) means all. */
    abstract class OnPropertyChangedCallback {
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
