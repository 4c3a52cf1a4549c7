// Stand-in for androidx.viewbinding.ViewBinding (Android Gradle plugin's view-binding runtime),
// written from its callers in this app: the generated *Binding classes implement it and callers
// read getRoot().
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding object holding the views of one inflated layout. */
public interface ViewBinding {
    /** The outermost view of the bound layout. */
    @NonNull
    View getRoot();
}
