/*
 * Holds typed, final references to the views of the activity_ementa_digital_new layout so callers
 * can reach them without repeated lookups. Both inflate overloads build the layout detached,
 * optionally add it to a parent, and pass the root view to bind. bind looks up the four required
 * children by id and throws as soon as one is absent. The root field and getRoot return the same
 * RelativeLayout instance.
 */
package pt.dorririx.zsrestmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import pt.dorririx.zsrestmobile.R;

public final class ActivityEmentaDigitalNewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayoutCompat btnIdiomas;

    /**
     * HorizontalScrollView accepts only one direct child, so anything added at run time has to go
     * into that child rather than into this view.
     */
    @NonNull
    public final HorizontalScrollView countryscroll;

    @NonNull
    public final AppCompatImageView restLogo;

    @NonNull
    public final AppCompatTextView restName;

    @NonNull
    public final RelativeLayout root;

    private ActivityEmentaDigitalNewBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayoutCompat btnIdiomas, @NonNull HorizontalScrollView countryscroll,
            @NonNull AppCompatImageView restLogo, @NonNull AppCompatTextView restName,
            @NonNull RelativeLayout root) {
        this.rootView = rootView;
        this.btnIdiomas = btnIdiomas;
        this.countryscroll = countryscroll;
        this.restLogo = restLogo;
        this.restName = restName;
        this.root = root;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEmentaDigitalNewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout parameters from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEmentaDigitalNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view afterwards keeps bind working on the layout's own
        // root, because inflate would return the parent if it attached. When attachToParent is
        // true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_ementa_digital_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEmentaDigitalNewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // id is reassigned before each lookup so that, after a break, it still holds the id
            // that was not found.
            id = R.id.btnIdiomas;
            LinearLayoutCompat btnIdiomas = ViewBindings.findChildViewById(rootView, id);
            if (btnIdiomas == null) {
                break missingId;
            }

            id = R.id.countryscroll;
            HorizontalScrollView countryscroll = ViewBindings.findChildViewById(rootView, id);
            if (countryscroll == null) {
                break missingId;
            }

            id = R.id.restLogo;
            AppCompatImageView restLogo = ViewBindings.findChildViewById(rootView, id);
            if (restLogo == null) {
                break missingId;
            }

            id = R.id.restName;
            AppCompatTextView restName = ViewBindings.findChildViewById(rootView, id);
            if (restName == null) {
                break missingId;
            }

            // The cast runs only after all four children were found, and it throws
            // ClassCastException if the layout's top view is not a RelativeLayout.
            RelativeLayout root = (RelativeLayout) rootView;

            return new ActivityEmentaDigitalNewBinding((RelativeLayout) rootView, btnIdiomas,
                    countryscroll, restLogo, restName, root);
        }
        // This point is reached only through a break, and the resource name tells the reader which
        // view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
