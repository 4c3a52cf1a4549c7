// Stand-in for androidx.databinding.DataBindingUtil (androidx.databinding runtime), written from
// its callers in this app: the checked-in *Binding classes (inflate/bind through
// ViewDataBinding, getDefaultComponent) and the payment SDK's device list (bind). The build has no
// generated DataBinderMapperImpl, so a layout is mapped to its binding class by name instead.
package androidx.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates and finds data bindings. The binding class of layout {@code some_layout} is
 * {@code <package>.databinding.SomeLayoutBindingImpl}, looked up in the application's package and
 * then in the packages of the library modules that have data-binding layouts, and constructed with
 * (DataBindingComponent, View).
 */
public class DataBindingUtil {

    /** Library modules of this app whose layouts have data bindings of their own. */
    private static final String[] LIBRARY_BINDING_PACKAGES = {
            "com.solralio.payment_sdk",
    };

    private static final Map<String, Constructor<? extends ViewDataBinding>> sConstructors =
            new HashMap<>();

    @Nullable
    private static DataBindingComponent sDefaultComponent;

    private DataBindingUtil() {
    }

    /** The component passed to bindings created without one; null unless set. */
    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static void setDefaultComponent(@Nullable DataBindingComponent bindingComponent) {
        sDefaultComponent = bindingComponent;
    }

    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater,
            @LayoutRes int layoutId, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    /**
     * Inflates {@code layoutId} (attached to {@code parent} if asked) and binds its root. When
     * attached, the root is the child the inflation added to the parent.
     */
    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater,
            @LayoutRes int layoutId, @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable DataBindingComponent bindingComponent) {
        boolean attached = parent != null && attachToParent;
        int childrenBefore = attached ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attached) {
            int added = parent.getChildCount() - childrenBefore;
            // The real DataBindingUtil binds a layout that adds several roots (a merge layout)
            // through bindToAddedViews; here it throws.
            if (added != 1) {
                throw new IllegalStateException("Layout added " + added
                        + " views to its parent; only layouts with a single root can be bound");
            }
            view = parent.getChildAt(childrenBefore);
        }
        return bind(bindingComponent, view, layoutId);
    }

    /** The binding of a root view inflated from a data-binding layout, creating it if needed. */
    @Nullable
    public static <T extends ViewDataBinding> T bind(@NonNull View root) {
        return bind(root, sDefaultComponent);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(@NonNull View root,
            @Nullable DataBindingComponent bindingComponent) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        String layoutName = ViewDataBinding.layoutNameFromTag(root.getTag());
        if (layoutName == null) {
            throw new IllegalArgumentException("View is not a binding layout: tag "
                    + root.getTag());
        }
        return (T) create(bindingComponent, root, layoutName);
    }

    /** The binding of {@code root}, inflated from {@code layoutId}, creating it if needed. */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root,
            int layoutId) {
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        String layoutName = root.getResources().getResourceEntryName(layoutId);
        return (T) create(bindingComponent, root, layoutName);
    }

    /** Sets the activity's content to {@code layoutId} and returns the binding of its root. */
    public static <T extends ViewDataBinding> T setContentView(@NonNull Activity activity,
            @LayoutRes int layoutId) {
        return setContentView(activity, layoutId, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(@NonNull Activity activity,
            @LayoutRes int layoutId, @Nullable DataBindingComponent bindingComponent) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        // The real class binds several content children together; this one throws.
        if (content.getChildCount() != 1) {
            throw new IllegalStateException("Content view has " + content.getChildCount()
                    + " children; only layouts with a single root can be bound");
        }
        return bind(bindingComponent, content.getChildAt(0), layoutId);
    }

    /** The binding whose root is {@code view}, or null. */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(@NonNull View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    /**
     * The binding of the layout {@code view} belongs to: the binding of the nearest bound
     * ancestor (or the view itself); null when the enclosing layout root has no binding yet.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T findBinding(@NonNull View view) {
        View current = view;
        while (current != null) {
            ViewDataBinding binding = ViewDataBinding.getBinding(current);
            if (binding != null) {
                return (T) binding;
            }
            if (ViewDataBinding.layoutNameFromTag(current.getTag()) != null) {
                // Root of a binding layout that was never bound.
                return null;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    private static ViewDataBinding create(DataBindingComponent bindingComponent, View root,
            String layoutName) {
        Constructor<? extends ViewDataBinding> constructor =
                findConstructor(root.getContext(), layoutName);
        try {
            return constructor.newInstance(bindingComponent, root);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException("Cannot bind layout " + layoutName, cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot bind layout " + layoutName, e);
        }
    }

    private static Constructor<? extends ViewDataBinding> findConstructor(Context context,
            String layoutName) {
        synchronized (sConstructors) {
            Constructor<? extends ViewDataBinding> cached = sConstructors.get(layoutName);
            if (cached != null) {
                return cached;
            }
            String simpleName = bindingImplSimpleName(layoutName);
            String[] packages = new String[LIBRARY_BINDING_PACKAGES.length + 1];
            packages[0] = context.getPackageName();
            System.arraycopy(LIBRARY_BINDING_PACKAGES, 0, packages, 1,
                    LIBRARY_BINDING_PACKAGES.length);
            // The real class maps layouts through the generated DataBinderMapperImpl; here the
            // first package holding the named class wins, with the app's own package tried first.
            for (String pkg : packages) {
                Class<?> cls;
                try {
                    cls = Class.forName(pkg + ".databinding." + simpleName, true,
                            DataBindingUtil.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    continue;
                }
                try {
                    Constructor<? extends ViewDataBinding> constructor =
                            cls.asSubclass(ViewDataBinding.class)
                                    .getConstructor(DataBindingComponent.class, View.class);
                    sConstructors.put(layoutName, constructor);
                    return constructor;
                } catch (NoSuchMethodException e) {
                    throw new IllegalStateException(cls.getName()
                            + " has no (DataBindingComponent, View) constructor", e);
                }
            }
            throw new IllegalArgumentException("No binding class " + simpleName
                    + " for layout " + layoutName);
        }
    }

    /** "gorjeta_conta_layout" gives "GorjetaContaLayoutBindingImpl". */
    static String bindingImplSimpleName(String layoutName) {
        StringBuilder sb = new StringBuilder(layoutName.length() + 11);
        boolean upper = true;
        for (int i = 0; i < layoutName.length(); i++) {
            char c = layoutName.charAt(i);
            if (c == '_') {
                upper = true;
            } else if (upper) {
                sb.append(Character.toUpperCase(c));
                upper = false;
            } else {
                sb.append(c);
            }
        }
        return sb.append("BindingImpl").toString();
    }
}
