package pt.dorririx.zsrestmobile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pt.dorririx.zsrestmobile.helpers.ServerConnectionChecker;

/**
 * What the start and the job tests share: the app as Android starts it (the application from the
 * manifest, then its activities), waiting for its background work, and reading what a screen
 * shows.
 */
public final class AppRun {

    private AppRun() {
    }

    /** The app's application object, with the permissions the launcher asks for granted. */
    public static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        // Without these grants, the app's permission checks under Robolectric would see them as
        // denied.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_WIFI_MULTICAST_STATE,
                Manifest.permission.CAMERA, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.POST_NOTIFICATIONS);
        // ZSRestApp starts the server connection check once per process, bound to the first
        // test's application (whose settings name that test's server): each test's application
        // takes it over, as each start of the app would.
        ServerConnectionChecker.stop();
        try {
            // The field is not reachable otherwise. Setting it to true keeps the status left by an
            // earlier test from carrying into this one.
            Field status = ServerConnectionChecker.class.getDeclaredField("lastConnectionStatus");
            status.setAccessible(true);
            status.set(null, true);
        } catch (ReflectiveOperationException e) {
            // A renamed or removed field fails every test here instead of leaving a stale status
            // behind.
            throw new IllegalStateException(e);
        }
        ServerConnectionChecker.initialize(app);
        return app;
    }

    /** Points the app at a restaurant server and a terminal, as the configuration job leaves them. */
    public static void configure(String serverAddress, int terminal) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("prefApiURL", serverAddress)
                .putString("prefTerminal", String.valueOf(terminal))
                // A newly configured terminal asks for a full sync at the next login.
                .putBoolean("forceSync", true)
                .commit();
    }

    /** Runs the main looper until the condition holds; the app's network calls run on other threads. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // Twenty seconds in all, polling about every 20 ms. The looper is idled before each check
        // so posted results land.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag and stops waiting; the test then fails as a timeout.
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The activity the given one started last (its intent resolved to a new activity), or null. */
    public static Intent nextStarted(Activity activity) {
        // Peeking leaves the intent queued, so a later getNextStartedActivity still returns it.
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** The texts shown on the screen: the activity's window, then the dialog on top, if any. */
    public static List<String> visibleText(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        // Only the latest dialog is read; an older one still showing is not.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view hides its whole subtree, so none of its children is read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out, so labels with nothing set do not pad the list.
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Taps the view showing the text (or its nearest ancestor that takes clicks), as a user would. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            fail("nothing on screen shows '" + text + "'");
        }
        // The nearest view around the text that takes clicks: the text itself, an ancestor, or a
        // view laid over it inside the same item (a card).
        View target = clickable(view);
        // Climbs toward the root. At each level, clickable also searches the children, so a
        // clickable sibling laid over the text is found.
        while (target == null && view.getParent() instanceof View) {
            view = (View) view.getParent();
            target = clickable(view);
        }
        if (target == null) {
            fail("nothing takes a click around '" + text + "'");
        }
        target.performClick();
        // Idles so that whatever the click posted, such as a started activity or a dialog, is in
        // place before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View clickable(View view) {
        // Only views with a click listener count; a view marked clickable without one is passed
        // over.
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        // Hidden views cannot be tapped, so their subtrees are not searched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match: "Ana" does not find "Ana Silva".
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Before layout the window is 0×0, and createBitmap throws on a zero size, so 1080×1920 is
        // drawn instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // Relative to the working directory of the test run.
        File file = new File("target/start/" + name + ".png");
        // The result is ignored: an existing directory is fine, and a failure shows up when the
        // stream opens.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
