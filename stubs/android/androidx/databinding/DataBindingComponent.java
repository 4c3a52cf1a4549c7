// Stand-in for androidx.databinding.DataBindingComponent (androidx.databinding runtime), written
// from its callers in this app: the generated *BindingImpl constructors and DataBindingUtil take
// one. The app declares no instance binding adapters, so the interface has no methods.
package androidx.databinding;

/** Provides instance binding adapters to bindings; passed through to every binding created. */
public interface DataBindingComponent {
}
